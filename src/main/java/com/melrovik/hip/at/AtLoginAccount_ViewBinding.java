/*
 * Binds AtLoginAccount's eight annotated view fields by looking up each id in a source view and
 * casting it to the field's type, then clears them again on unbind. The one-argument constructor
 * uses the activity window's decor view as the source, so the content view must already be set.
 * unbind can run once: it clears target first, so a second call throws IllegalStateException.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;
import com.norlevo.customview.TfEditView;
import com.norlevo.customview.TfTextView;

public class AtLoginAccount_ViewBinding implements Unbinder {
  private AtLoginAccount target;

  @UiThread
  public AtLoginAccount_ViewBinding(AtLoginAccount target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtLoginAccount_ViewBinding(AtLoginAccount target, View source) {
    this.target = target;

    // The quoted field name is the label the library uses in its error when a view is missing or
    // of another type.
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.at_login_account_tv_login, "field 'tvLogin'", TextView.class);
    target.tvForgotPass = Utils.findRequiredViewAsType(source, R.id.at_login_account_tv_forgot_pass, "field 'tvForgotPass'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.at_login_account_tv_register, "field 'tvRegister'", TextView.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.at_login_account_edt_email, "field 'edtEmail'", TfEditView.class);
    target.edtPass = Utils.findRequiredViewAsType(source, R.id.at_login_account_edt_pass, "field 'edtPass'", TfEditView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.at_login_account_email, "field 'tvEmail'", TfTextView.class);
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.at_login_account_password, "field 'tvPass'", TfTextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.at_login_account_img_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtLoginAccount target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvLogin = null;
    target.tvForgotPass = null;
    target.tvRegister = null;
    target.edtEmail = null;
    target.edtPass = null;
    target.tvEmail = null;
    target.tvPass = null;
    target.imgBack = null;
  }
}
