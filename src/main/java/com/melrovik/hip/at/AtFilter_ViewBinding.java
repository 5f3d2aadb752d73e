/*
 * Binds twenty views of AtFilter's layout to its fields by resource id. They are a scroll view,
 * location and reset/apply controls, price, city, district and other spinner labels, six distance
 * titles, a utilities list and two seek bars. unbind clears the same twenty fields. Binding has to
 * happen after the activity's layout is in place, because every view is looked up from that
 * layout.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtFilter_ViewBinding implements Unbinder {
  private AtFilter target;

  @UiThread
  public AtFilter_ViewBinding(AtFilter target) {
    // Looks up views under the window's decor view, so AtFilter must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtFilter_ViewBinding(AtFilter target, View source) {
    this.target = target;

    // Every lookup requires the view to exist with the stated type. Otherwise the library throws,
    // and the message includes the quoted field description, which points to the failing field.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.at_filter_scrollview, "field 'scrollview'", NestedScrollView.class);
    target.tvYourLocation = Utils.findRequiredViewAsType(source, R.id.at_filter_tv_yourlocation, "field 'tvYourLocation'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.at_filter_img_delete, "field 'imgDelete'", ImageView.class);
    target.tvBntReset = Utils.findRequiredViewAsType(source, R.id.at_filter_tv_reset, "field 'tvBntReset'", TextView.class);
    target.tvOK = Utils.findRequiredViewAsType(source, R.id.at_filter_tv_bnt_apply, "field 'tvOK'", TextView.class);
    target.tvSpinnerCity = Utils.findRequiredViewAsType(source, R.id.at_filter_tv_spinner_city, "field 'tvSpinnerCity'", TextView.class);
    target.tvSpinnerDistrict = Utils.findRequiredViewAsType(source, R.id.at_filter_tv_spinner_district, "field 'tvSpinnerDistrict'", TextView.class);
    target.tvSpinnerMaxprice = Utils.findRequiredViewAsType(source, R.id.at_filter_tv_spinner_max_price, "field 'tvSpinnerMaxprice'", TextView.class);
    target.tvSpinnerMinprice = Utils.findRequiredViewAsType(source, R.id.at_filter_tv_spinner_min_price, "field 'tvSpinnerMinprice'", TextView.class);
    // The six distance titles are bound one by one. The suffixes 0 to 5 on the fields match the
    // ids, so a new distance step needs a new id and field here and in unbind.
    target.tvTitleDistance0 = Utils.findRequiredViewAsType(source, R.id.at_filter_tv_tite_distance0, "field 'tvTitleDistance0'", TextView.class);
    target.tvTitleDistance1 = Utils.findRequiredViewAsType(source, R.id.at_filter_tv_tite_distance1, "field 'tvTitleDistance1'", TextView.class);
    target.tvTitleDistance2 = Utils.findRequiredViewAsType(source, R.id.at_filter_tv_tite_distance2, "field 'tvTitleDistance2'", TextView.class);
    target.tvTitleDistance3 = Utils.findRequiredViewAsType(source, R.id.at_filter_tv_tite_distance3, "field 'tvTitleDistance3'", TextView.class);
    target.tvTitleDistance4 = Utils.findRequiredViewAsType(source, R.id.at_filter_tv_tite_distance4, "field 'tvTitleDistance4'", TextView.class);
    target.tvTitleDistance5 = Utils.findRequiredViewAsType(source, R.id.at_filter_tv_tite_distance5, "field 'tvTitleDistance5'", TextView.class);
    target.rcUtility = Utils.findRequiredViewAsType(source, R.id.at_filter_rc_utilities, "field 'rcUtility'", RecyclerView.class);
    // Both seek bars are bound here only; their ranges and listeners are set outside this class.
    target.seekBarDistance = Utils.findRequiredViewAsType(source, R.id.at_filter_seekbar_distance, "field 'seekBarDistance'", SeekBar.class);
    target.seekBarRate = Utils.findRequiredViewAsType(source, R.id.at_filter_seekbar_rate, "field 'seekBarRate'", SeekBar.class);
    target.tvSpinnerDichvu = Utils.findRequiredViewAsType(source, R.id.at_filter_tv_spinner_dichvu, "field 'tvSpinnerDichvu'", TextView.class);
    target.tvSpinnerMucdich = Utils.findRequiredViewAsType(source, R.id.at_filter_tv_spinner_mucdich, "field 'tvSpinnerMucdich'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtFilter target = this.target;
    // A second unbind throws because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null so the activity holds no view references after unbinding.
    // Any field added to the constructor must also be cleared here.
    target.scrollview = null;
    target.tvYourLocation = null;
    target.imgDelete = null;
    target.tvBntReset = null;
    target.tvOK = null;
    target.tvSpinnerCity = null;
    target.tvSpinnerDistrict = null;
    target.tvSpinnerMaxprice = null;
    target.tvSpinnerMinprice = null;
    target.tvTitleDistance0 = null;
    target.tvTitleDistance1 = null;
    target.tvTitleDistance2 = null;
    target.tvTitleDistance3 = null;
    target.tvTitleDistance4 = null;
    target.tvTitleDistance5 = null;
    target.rcUtility = null;
    target.seekBarDistance = null;
    target.seekBarRate = null;
    target.tvSpinnerDichvu = null;
    target.tvSpinnerMucdich = null;
  }
}
