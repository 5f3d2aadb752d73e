/*
 * Binds the three password fields of AtUserChangePass by id, failing if a required view is missing
 * or has the wrong type. unbind clears those fields and the target, so a second call throws.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtUserChangePass_ViewBinding implements Unbinder {
  private AtUserChangePass target;

  @UiThread
  public AtUserChangePass_ViewBinding(AtUserChangePass target) {
    // With no source given, the window's decor view is the root used to look up the fields.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtUserChangePass_ViewBinding(AtUserChangePass target, View source) {
    this.target = target;

    target.edCurPass = Utils.findRequiredViewAsType(source, R.id.at_change_pass_ed_cur_pass, "field 'edCurPass'", EditText.class);
    target.edNewPass = Utils.findRequiredViewAsType(source, R.id.at_change_pass_ed_new_pass, "field 'edNewPass'", EditText.class);
    target.edNewPassAgain = Utils.findRequiredViewAsType(source, R.id.at_change_pass_ed_new_pass_again, "field 'edNewPassAgain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtUserChangePass target = this.target;
    // The null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edCurPass = null;
    target.edNewPass = null;
    target.edNewPassAgain = null;
  }
}
