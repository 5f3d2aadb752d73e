/*
 * Binds the five annotated views of AtPromotionCodeInvite by id and clears them on unbind. Binding
 * fails when any required view is missing or has another type. The one-argument constructor
 * searches the activity's decor view. unbind may run only once, and a second call throws
 * IllegalStateException.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtPromotionCodeInvite_ViewBinding implements Unbinder {
  private AtPromotionCodeInvite target;

  @UiThread
  public AtPromotionCodeInvite_ViewBinding(AtPromotionCodeInvite target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtPromotionCodeInvite_ViewBinding(AtPromotionCodeInvite target, View source) {
    this.target = target;

    // The quoted field description is used in the error message when the view is absent or has the
    // wrong type.
    target.edInputCode = Utils.findRequiredViewAsType(source, R.id.at_promotion_code_invite_ed_input_code, "field 'edInputCode'", EditText.class);
    target.llInputCode = Utils.findRequiredViewAsType(source, R.id.at_promotion_code_invite_ll_input_code, "field 'llInputCode'", LinearLayout.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.at_promotion_code_invite_tv_ok, "field 'tvSend'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.at_promotion_code_invite_iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.at_promotion_code_invite_your_code, "field 'tvCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtPromotionCodeInvite target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edInputCode = null;
    target.llInputCode = null;
    target.tvSend = null;
    target.ivEdit = null;
    target.tvCode = null;
  }
}
