/*
 * Binds the three RadioButton fields of AtListLocationSameSystem (gantoinhat, danhgia and
 * khuyenmai) by id and sets them back to null on unbind. The one-argument constructor searches the
 * activity's window decor view.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtListLocationSameSystem_ViewBinding implements Unbinder {
  private AtListLocationSameSystem target;

  @UiThread
  public AtListLocationSameSystem_ViewBinding(AtListLocationSameSystem target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtListLocationSameSystem_ViewBinding(AtListLocationSameSystem target, View source) {
    this.target = target;

    // Each lookup fails when its id is missing from the layout, so all three buttons must exist
    // before initView attaches their listeners.
    target.gantoinhat = Utils.findRequiredViewAsType(source, R.id.at_list_location_same_system_tv_gantoinhat, "field 'gantoinhat'", RadioButton.class);
    target.danhgia = Utils.findRequiredViewAsType(source, R.id.at_list_location_same_system_tv_danhgia, "field 'danhgia'", RadioButton.class);
    target.khuyenmai = Utils.findRequiredViewAsType(source, R.id.at_list_location_same_system_tv_khuyenmai, "field 'khuyenmai'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtListLocationSameSystem target = this.target;
    // A second unbind throws. The target reference is cleared first, then each of the three
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gantoinhat = null;
    target.danhgia = null;
    target.khuyenmai = null;
  }
}
