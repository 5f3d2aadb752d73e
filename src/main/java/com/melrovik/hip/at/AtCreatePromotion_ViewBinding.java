/*
 * Binds the five views of AtCreatePromotion's layout to its fields by resource id, and clears them
 * again on unbind.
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

public class AtCreatePromotion_ViewBinding implements Unbinder {
  private AtCreatePromotion target;

  @UiThread
  public AtCreatePromotion_ViewBinding(AtCreatePromotion target) {
    // Uses the window's decor view as the root, so it must run after setContentView, or the
    // lookups find no views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtCreatePromotion_ViewBinding(AtCreatePromotion target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.at_create_promotion_edt_name, "field 'edtName'", EditText.class);
    target.edtDes = Utils.findRequiredViewAsType(source, R.id.at_create_promotion_edt_des, "field 'edtDes'", EditText.class);
    target.edtDate = Utils.findRequiredViewAsType(source, R.id.at_create_promotion_edt_date, "field 'edtDate'", EditText.class);
    target.edtDateEnd = Utils.findRequiredViewAsType(source, R.id.at_create_promotion_edt_date_end, "field 'edtDateEnd'", EditText.class);
    target.tvTamdungkhuyenmai = Utils.findRequiredViewAsType(source, R.id.at_create_promotion_tv_tamdungkhuyenmai, "field 'tvTamdungkhuyenmai'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtCreatePromotion target = this.target;
    // Unbinding a second time throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the view fields are nulled, so this binder keeps no
    // activity alive.
    this.target = null;

    target.edtName = null;
    target.edtDes = null;
    target.edtDate = null;
    target.edtDateEnd = null;
    target.tvTamdungkhuyenmai = null;
  }
}
