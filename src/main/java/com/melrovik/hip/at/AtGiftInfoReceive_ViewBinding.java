/*
 * Connects each of the activity's eleven bound view fields to the view with the matching resource
 * id, and clears them all on unbind. The one-argument constructor searches the window's decor
 * view, while the two-argument one searches under source. ButterKnife's findRequiredViewAsType
 * throws when an id is missing or the view has another type, naming the field in its message.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtGiftInfoReceive_ViewBinding implements Unbinder {
  private AtGiftInfoReceive target;

  @UiThread
  public AtGiftInfoReceive_ViewBinding(AtGiftInfoReceive target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtGiftInfoReceive_ViewBinding(AtGiftInfoReceive target, View source) {
    this.target = target;

    // Lookups need the layout to be inflated already, which is why the activity calls
    // setContentView before binding.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.at_gift_info_receive_scrollview, "field 'scrollView'", ScrollView.class);
    target.linearSuccess = Utils.findRequiredViewAsType(source, R.id.at_gift_info_receive_linear_success, "field 'linearSuccess'", LinearLayout.class);
    target.tvQuaylai = Utils.findRequiredViewAsType(source, R.id.at_gift_info_receive_tv_quaylai, "field 'tvQuaylai'", TextView.class);
    target.tvTitleDescrition = Utils.findRequiredViewAsType(source, R.id.at_gift_info_receive_tv_title_desctiption, "field 'tvTitleDescrition'", TextView.class);
    target.edtHoten = Utils.findRequiredViewAsType(source, R.id.at_gift_info_receive_edt_hoten, "field 'edtHoten'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.at_gift_info_receive_edt_email, "field 'edtEmail'", EditText.class);
    target.edtSdt = Utils.findRequiredViewAsType(source, R.id.at_gift_info_receive_edt_sdt, "field 'edtSdt'", EditText.class);
    target.edtDiachi = Utils.findRequiredViewAsType(source, R.id.at_gift_info_receive_edt_diachi, "field 'edtDiachi'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.at_gift_info_receive_tv_city, "field 'tvCity'", TextView.class);
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.at_gift_info_receive_tv_district, "field 'tvDistrict'", TextView.class);
    target.tvHoanthanh = Utils.findRequiredViewAsType(source, R.id.at_gift_info_receive_tv_hoanthanh, "field 'tvHoanthanh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtGiftInfoReceive target = this.target;
    // Unbinding is allowed once: target is nulled before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.scrollView = null;
    target.linearSuccess = null;
    target.tvQuaylai = null;
    target.tvTitleDescrition = null;
    target.edtHoten = null;
    target.edtEmail = null;
    target.edtSdt = null;
    target.edtDiachi = null;
    target.tvCity = null;
    target.tvDistrict = null;
    target.tvHoanthanh = null;
  }
}
