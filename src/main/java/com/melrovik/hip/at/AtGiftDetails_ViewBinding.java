/*
 * Looks up every view field that AtGiftDetails uses, by resource id, and assigns it on the
 * activity; unbind sets the same fields back to null. The activity's own code expects these fields
 * to be filled before initView, updateUser or updateValue touch them. The bound fields must match
 * the set cleared in unbind, so a field added to one list has to be added to the other.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtGiftDetails_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses null here to detect a repeated call.
   */
  private AtGiftDetails target;

  @UiThread
  public AtGiftDetails_ViewBinding(AtGiftDetails target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtGiftDetails_ViewBinding(AtGiftDetails target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids, or holding a view of another
    // type, fails during binding instead of leaving a null field that later handlers would
    // dereference.
    target.bntDoiqua = Utils.findRequiredViewAsType(source, R.id.at_gift_details_tv_bnt_doiqua, "field 'bntDoiqua'", TextView.class);
    target.linearUser = Utils.findRequiredViewAsType(source, R.id.item_user_point_linear, "field 'linearUser'", LinearLayout.class);
    target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'imgUserProfile'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.item_user_point_tv_username, "field 'tvUsername'", TextView.class);
    target.tvUserPoint = Utils.findRequiredViewAsType(source, R.id.item_user_point_tv_point, "field 'tvUserPoint'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.item_gift_adapter_tv_point, "field 'tvPoint'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_gift_adapter_tv_title, "field 'tvTitle'", TextView.class);
    target.tvNumGiftHave = Utils.findRequiredViewAsType(source, R.id.item_gift_adapter_tv_numbgift_have, "field 'tvNumGiftHave'", TextView.class);
    target.tvNumbGiftGet = Utils.findRequiredViewAsType(source, R.id.item_gift_adapter_tv_numbgift_get, "field 'tvNumbGiftGet'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.at_gift_details_tv_description, "field 'tvDescription'", TextView.class);
    target.tvQuitacdoiqua = Utils.findRequiredViewAsType(source, R.id.at_gift_details_tv_quitacdoiqua, "field 'tvQuitacdoiqua'", TextView.class);
    target.linearGiftDes = Utils.findRequiredViewAsType(source, R.id.at_gift_details_linear_gift_des, "field 'linearGiftDes'", LinearLayout.class);
    target.linearPoint = Utils.findRequiredViewAsType(source, R.id.at_gift_details_linear_point_have, "field 'linearPoint'", LinearLayout.class);
    target.tvPointHave = Utils.findRequiredViewAsType(source, R.id.at_gift_details_tv_point_have, "field 'tvPointHave'", TextView.class);
    // The type label is bound last here, but the order does not matter, because each lookup is
    // independent of the others.
    target.tvTypeGift = Utils.findRequiredViewAsType(source, R.id.item_gift_adapter_tv_type_gift, "field 'tvTypeGift'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtGiftDetails target = this.target;
    // Throws on a second call, because the first call has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any callback that reaches updateValue or
    // updateUser afterwards would find no views.
    target.bntDoiqua = null;
    target.linearUser = null;
    target.imgUserProfile = null;
    target.tvUsername = null;
    target.tvUserPoint = null;
    target.tvPoint = null;
    target.tvTitle = null;
    target.tvNumGiftHave = null;
    target.tvNumbGiftGet = null;
    target.tvDescription = null;
    target.tvQuitacdoiqua = null;
    target.linearGiftDes = null;
    target.linearPoint = null;
    target.tvPointHave = null;
    target.tvTypeGift = null;
  }
}
