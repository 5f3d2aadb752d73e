/*
 * Binds AtCreateBranchCate's rc field to the RecyclerView with id at_create_branch_cate_rc, and
 * clears it on unbind. The one-argument constructor searches the activity's window decor view. The
 * lookup requires that view to exist with the RecyclerView type.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtCreateBranchCate_ViewBinding implements Unbinder {
  private AtCreateBranchCate target;

  @UiThread
  public AtCreateBranchCate_ViewBinding(AtCreateBranchCate target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtCreateBranchCate_ViewBinding(AtCreateBranchCate target, View source) {
    this.target = target;

    target.rc = Utils.findRequiredViewAsType(source, R.id.at_create_branch_cate_rc, "field 'rc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtCreateBranchCate target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc = null;
  }
}
