/*
 * Fills AtCreateBranch's edtName, edtDes and tvLoaidiadiem from the activity's views and nulls
 * them on unbind. Without a source view it searches the window decor view. Each lookup requires
 * its id to exist with the named type, so a layout missing any of the three fails at bind time
 * rather than on first use.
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

public class AtCreateBranch_ViewBinding implements Unbinder {
  private AtCreateBranch target;

  @UiThread
  public AtCreateBranch_ViewBinding(AtCreateBranch target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtCreateBranch_ViewBinding(AtCreateBranch target, View source) {
    this.target = target;

    target.edtName = Utils.findRequiredViewAsType(source, R.id.at_create_branch_edt_name, "field 'edtName'", EditText.class);
    target.edtDes = Utils.findRequiredViewAsType(source, R.id.at_create_branch_edt_des, "field 'edtDes'", EditText.class);
    target.tvLoaidiadiem = Utils.findRequiredViewAsType(source, R.id.at_create_branch_tv_loaidiadiem, "field 'tvLoaidiadiem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtCreateBranch target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected once the activity is gone.
    target.edtName = null;
    target.edtDes = null;
    target.tvLoaidiadiem = null;
  }
}
