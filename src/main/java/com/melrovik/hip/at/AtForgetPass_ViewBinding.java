/*
 * Looks up the four views that AtForgetPass uses, by resource id, and stores them in its fields;
 * unbind sets those fields back to null once.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtForgetPass_ViewBinding implements Unbinder {
  private AtForgetPass target;

  @UiThread
  public AtForgetPass_ViewBinding(AtForgetPass target) {
    // Uses the window's decor view as the root, so the content view must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtForgetPass_ViewBinding(AtForgetPass target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids, or holding a view of another
    // type, fails here instead of leaving a null field.
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.at_forgot_pass_tv_send, "field 'tvSend'", TextView.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.at_forgot_pass_edt_email, "field 'edtEmail'", EditText.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.at_forget_pass_tv_email, "field 'tvEmail'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.at_forget_img_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtForgetPass target = this.target;
    // A second unbind throws, because the first one has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSend = null;
    target.edtEmail = null;
    target.tvEmail = null;
    target.imgBack = null;
  }
}
