/*
 * Binds FragHome's tv_wellcom to the view frag_home_tv_wellcom in the inflated layout, and clears
 * the field again on unbind.
 */
package com.melrovik.hip.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;
import com.norlevo.customview.TfTextView;

public class FragHome_ViewBinding implements Unbinder {
  private FragHome target;

  @UiThread
  public FragHome_ViewBinding(FragHome target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing or the view is not a TfTextView.
    target.tv_wellcom = Utils.findRequiredViewAsType(source, R.id.frag_home_tv_wellcom, "field 'tv_wellcom'", TfTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragHome target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_wellcom = null;
  }
}
