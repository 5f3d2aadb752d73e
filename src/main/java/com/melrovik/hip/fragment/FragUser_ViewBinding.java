/*
 * Connects FragUser's view fields to views in an inflated layout and clears them again. The
 * constructor looks up each id in source and stores it in the matching field of target, passing
 * the field name and expected class to findRequiredViewAsType. unbind nulls the same fields and
 * its own target reference, so each binding can be cleared only once.
 */
package com.melrovik.hip.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragUser_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is live; unbind sets it to null.
   */
  private FragUser target;

  @UiThread
  public FragUser_ViewBinding(FragUser target, View source) {
    this.target = target;

    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.frag_user_img_setting, "field 'imgSetting'", ImageView.class);
    target.imgNotification = Utils.findRequiredViewAsType(source, R.id.frag_user_img_notification, "field 'imgNotification'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.frag_user_tv_username, "field 'tvUserName'", TextView.class);
    target.tvUserPoint = Utils.findRequiredViewAsType(source, R.id.frag_user_tv_userpoint, "field 'tvUserPoint'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.frag_user_img_user, "field 'imgUser'", CircleImageView.class);
    target.tvChinhsachdiethuong = Utils.findRequiredViewAsType(source, R.id.frag_user_tv_chinhsachdiemthuong, "field 'tvChinhsachdiethuong'", TextView.class);
    target.tvLichsutichdiem = Utils.findRequiredViewAsType(source, R.id.frag_user_tv_lichsutichdiem, "field 'tvLichsutichdiem'", TextView.class);
    target.tvLichsudoiqua = Utils.findRequiredViewAsType(source, R.id.frag_user_tv_lichsudoiqua, "field 'tvLichsudoiqua'", TextView.class);
    target.tvShareApp = Utils.findRequiredViewAsType(source, R.id.frag_user_tv_shareapp, "field 'tvShareApp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragUser target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the fragment.
    this.target = null;

    target.imgSetting = null;
    target.imgNotification = null;
    target.tvUserName = null;
    target.tvUserPoint = null;
    target.imgUser = null;
    target.tvChinhsachdiethuong = null;
    target.tvLichsutichdiem = null;
    target.tvLichsudoiqua = null;
    target.tvShareApp = null;
  }
}
