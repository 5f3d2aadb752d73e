/*
 * Looks up each AtRegister view by id under a root view, casts it to the declared type and stores
 * it in the matching activity field, then sets all those fields back to null on unbind.
 * ButterKnife.bind(activity) finds this class by the activity's class name plus _ViewBinding and
 * calls its one-argument constructor.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;
import com.norlevo.customview.TfEditView;

public class AtRegister_ViewBinding implements Unbinder {
  private AtRegister target;

  @UiThread
  public AtRegister_ViewBinding(AtRegister target) {
    // For an activity the root is the window's decor view, so the layout must already be set when
    // binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtRegister_ViewBinding(AtRegister target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name appears in that error message.
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.at_register_edt_username, "field 'edtUsername'", TfEditView.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.at_register_edt_email, "field 'edtEmail'", TfEditView.class);
    target.edtPass = Utils.findRequiredViewAsType(source, R.id.at_register_edt_pass, "field 'edtPass'", TfEditView.class);
    target.edtPassAgain = Utils.findRequiredViewAsType(source, R.id.at_register_edt_passagain, "field 'edtPassAgain'", TfEditView.class);
    target.tvBntRegister = Utils.findRequiredViewAsType(source, R.id.at_register_tv_bnt_register, "field 'tvBntRegister'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.at_register_img_back, "field 'imgBack'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.at_register_tv_name, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.at_register_tv_email, "field 'tvEmail'", TextView.class);
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.at_register_tv_pass, "field 'tvPass'", TextView.class);
    target.tvConfirmPass = Utils.findRequiredViewAsType(source, R.id.at_register_tv_confirm_pass, "field 'tvConfirmPass'", TextView.class);
    target.tvVaoMelrovik = Utils.findRequiredViewAsType(source, R.id.at_register_tv_vaobeaudy, "field 'tvVaoMelrovik'", TextView.class);
    target.linearRegister = Utils.findRequiredViewAsType(source, R.id.at_register_linear_register, "field 'linearRegister'", LinearLayout.class);
    target.linearSuccess = Utils.findRequiredViewAsType(source, R.id.at_register_linear_success, "field 'linearSuccess'", LinearLayout.class);
    target.tvWellcom = Utils.findRequiredViewAsType(source, R.id.at_register_tv_wellcom, "field 'tvWellcom'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.at_register_tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtRegister target = this.target;
    // Clearing the target first makes a second unbind fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released while the activity object still
    // exists.
    target.edtUsername = null;
    target.edtEmail = null;
    target.edtPass = null;
    target.edtPassAgain = null;
    target.tvBntRegister = null;
    target.imgBack = null;
    target.tvName = null;
    target.tvEmail = null;
    target.tvPass = null;
    target.tvConfirmPass = null;
    target.tvVaoMelrovik = null;
    target.linearRegister = null;
    target.linearSuccess = null;
    target.tvWellcom = null;
    target.tvDescription = null;
  }
}
