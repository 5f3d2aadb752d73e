/*
 * Binds AtCreateLocationCate's rc field to the RecyclerView with id at_create_location_cate_rc,
 * and clears it on unbind. The one-argument constructor searches the activity's window decor view.
 * The lookup requires that view to exist as a RecyclerView.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtCreateLocationCate_ViewBinding implements Unbinder {
  private AtCreateLocationCate target;

  @UiThread
  public AtCreateLocationCate_ViewBinding(AtCreateLocationCate target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtCreateLocationCate_ViewBinding(AtCreateLocationCate target, View source) {
    this.target = target;

    target.rc = Utils.findRequiredViewAsType(source, R.id.at_create_location_cate_rc, "field 'rc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtCreateLocationCate target = this.target;
    // Calling unbind again throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc = null;
  }
}
