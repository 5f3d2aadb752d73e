/*
 * Fills the five view fields of AtPrivateCollection from a root view by resource id, and clears
 * them again in unbind. Each lookup throws if its view is missing or has the wrong type.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtPrivateCollection_ViewBinding implements Unbinder {
  private AtPrivateCollection target;

  @UiThread
  public AtPrivateCollection_ViewBinding(AtPrivateCollection target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtPrivateCollection_ViewBinding(AtPrivateCollection target, View source) {
    this.target = target;

    target.bntDatao = Utils.findRequiredViewAsType(source, R.id.at_private_collection_bnt_bosutapdatao, "field 'bntDatao'", RadioButton.class);
    target.bntDaluu = Utils.findRequiredViewAsType(source, R.id.at_private_collection_bnt_bosutapdaluu, "field 'bntDaluu'", RadioButton.class);
    target.linearLike = Utils.findRequiredViewAsType(source, R.id.at_private_collection_linear_like, "field 'linearLike'", LinearLayout.class);
    target.tvMuonden = Utils.findRequiredViewAsType(source, R.id.at_private_collection_tv_muonden, "field 'tvMuonden'", TextView.class);
    target.tvYeuThich = Utils.findRequiredViewAsType(source, R.id.at_private_collection_tv_yeuthich, "field 'tvYeuThich'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtPrivateCollection target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bntDatao = null;
    target.bntDaluu = null;
    target.linearLike = null;
    target.tvMuonden = null;
    target.tvYeuThich = null;
  }
}
