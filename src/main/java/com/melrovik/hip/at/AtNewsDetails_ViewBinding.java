/*
 * Binds the eight annotated view fields of AtNewsDetails to views looked up by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's whole window decor view;
 * the two-argument form searches the given view.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;
import com.facebook.drawee.view.SimpleDraweeView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtNewsDetails_ViewBinding implements Unbinder {
  private AtNewsDetails target;

  @UiThread
  public AtNewsDetails_ViewBinding(AtNewsDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtNewsDetails_ViewBinding(AtNewsDetails target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the source or the
    // view is of another type, so the layout and the field types must agree.
    target.tvNewsType = Utils.findRequiredViewAsType(source, R.id.item_at_news_adapter_tv_type, "field 'tvNewsType'", TextView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.item_at_news_adapter_tv_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsAuthor = Utils.findRequiredViewAsType(source, R.id.item_at_news_adapter_tv_author, "field 'tvNewsAuthor'", TextView.class);
    target.imgNews = Utils.findRequiredViewAsType(source, R.id.item_at_news_adapter_img, "field 'imgNews'", SimpleDraweeView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.item_comment_news_of_user_img_user, "field 'imgUser'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.item_comment_news_of_user_tv_username, "field 'tvUserName'", TextView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.item_comment_news_of_user_edt_comment, "field 'edtComment'", EditText.class);
    target.tvBntSendComment = Utils.findRequiredViewAsType(source, R.id.item_comment_news_of_user_bnt_send_comment, "field 'tvBntSendComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtNewsDetails target = this.target;
    // A second unbind throws because target was nulled by the first. After unbind the activity's
    // fields are null, so code that uses them must not run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNewsType = null;
    target.tvNewsTitle = null;
    target.tvNewsAuthor = null;
    target.imgNews = null;
    target.imgUser = null;
    target.tvUserName = null;
    target.edtComment = null;
    target.tvBntSendComment = null;
  }
}
