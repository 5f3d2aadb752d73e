/*
 * Connects the view fields of an AtCreateLocation to views found in its layout, and later
 * disconnects them. The constructor looks up each id under a root view, checks its type and
 * assigns it to the matching field. unbind sets every one of those fields back to null so the
 * activity stops holding views. The binding object owns its target reference from construction
 * until the first unbind.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtCreateLocation_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it to detect a second call.
   */
  private AtCreateLocation target;

  /**
   * Uses the window's decor view as the root, so every id below must exist somewhere in the
   * activity's whole view tree.
   */
  @UiThread
  public AtCreateLocation_ViewBinding(AtCreateLocation target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills all 38 fields in turn. Each lookup fails with an exception whose message includes the
   * quoted field description when the id is absent or the view is not of the given class, so the
   * layout must contain every one of these views.
   */
  @UiThread
  public AtCreateLocation_ViewBinding(AtCreateLocation target, View source) {
    this.target = target;

    target.edtTendiadiem = Utils.findRequiredViewAsType(source, R.id.at_create_location_edt_tendiadiem, "field 'edtTendiadiem'", EditText.class);
    target.tvLoaidiadiem = Utils.findRequiredViewAsType(source, R.id.at_create_location_tv_loaidiadiem, "field 'tvLoaidiadiem'", TextView.class);
    target.edtMota = Utils.findRequiredViewAsType(source, R.id.at_create_location_edt_mota, "field 'edtMota'", EditText.class);
    target.edtTenduong = Utils.findRequiredViewAsType(source, R.id.at_create_location_edt_tenduong, "field 'edtTenduong'", EditText.class);
    target.edtSonha = Utils.findRequiredViewAsType(source, R.id.at_create_location_edt_sonha, "field 'edtSonha'", EditText.class);
    target.tvVitriBando = Utils.findRequiredViewAsType(source, R.id.at_create_location_tv_vitribando, "field 'tvVitriBando'", TextView.class);
    target.linearTieptuc = Utils.findRequiredViewAsType(source, R.id.at_create_location_linear_tieptuc, "field 'linearTieptuc'", LinearLayout.class);
    target.tvTieptuc = Utils.findRequiredViewAsType(source, R.id.at_create_location_tv_tieptuc, "field 'tvTieptuc'", TextView.class);
    // Field and id names do not always match: this field binds
    // at_create_location_linear_thontindiachi. Search by id, not by field name, when changing the
    // layout.
    target.linearThongtindiachi = Utils.findRequiredViewAsType(source, R.id.at_create_location_linear_thontindiachi, "field 'linearThongtindiachi'", LinearLayout.class);
    target.tvSpinnerCity = Utils.findRequiredViewAsType(source, R.id.at_create_location_tv_spinner_city, "field 'tvSpinnerCity'", TextView.class);
    target.tvSpinnerDistrict = Utils.findRequiredViewAsType(source, R.id.at_create_location_tv_spinner_district, "field 'tvSpinnerDistrict'", TextView.class);
    // This binds at_create_location_tv_phuongxa, which has no "spinner" in its id, unlike the city
    // and district fields above.
    target.tvSpinnerPhuongxa = Utils.findRequiredViewAsType(source, R.id.at_create_location_tv_phuongxa, "field 'tvSpinnerPhuongxa'", TextView.class);
    target.linearEditMore = Utils.findRequiredViewAsType(source, R.id.at_create_location_linear_edit_more, "field 'linearEditMore'", LinearLayout.class);
    target.linearAddImage = Utils.findRequiredViewAsType(source, R.id.at_create_location_linear_image, "field 'linearAddImage'", LinearLayout.class);
    target.tvThemanhchodiadiem = Utils.findRequiredViewAsType(source, R.id.at_create_location_tv_themanhchodiadiem, "field 'tvThemanhchodiadiem'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.at_create_location_img_add, "field 'imgAdd'", ImageView.class);
    target.rcImageAdd = Utils.findRequiredViewAsType(source, R.id.at_create_location_rc_image, "field 'rcImageAdd'", RecyclerView.class);
    target.tvThemKhunggio = Utils.findRequiredViewAsType(source, R.id.at_create_location_tv_themkhunggio, "field 'tvThemKhunggio'", TextView.class);
    target.rcTimeWork = Utils.findRequiredViewAsType(source, R.id.at_create_location_rc_time, "field 'rcTimeWork'", RecyclerView.class);
    target.tvTienichMore = Utils.findRequiredViewAsType(source, R.id.at_create_location_tv_tienich_more, "field 'tvTienichMore'", TextView.class);
    // rcTienich binds the id spelled at_create_location_rc_tientich.
    target.rcTienich = Utils.findRequiredViewAsType(source, R.id.at_create_location_rc_tientich, "field 'rcTienich'", RecyclerView.class);
    // tvAddSystem and tvNoAddSystem bind the ids ending in _tv_co and _tv_khong respectively.
    target.tvAddSystem = Utils.findRequiredViewAsType(source, R.id.at_create_location_tv_co, "field 'tvAddSystem'", TextView.class);
    target.tvNoAddSystem = Utils.findRequiredViewAsType(source, R.id.at_create_location_tv_khong, "field 'tvNoAddSystem'", TextView.class);
    // Bound to the id spelled at_create_location_linear_chinhanhhehong.
    target.linearChinhanhhethong = Utils.findRequiredViewAsType(source, R.id.at_create_location_linear_chinhanhhehong, "field 'linearChinhanhhethong'", LinearLayout.class);
    target.linearItemBranch = Utils.findRequiredViewAsType(source, R.id.at_create_location_linear_item_branch, "field 'linearItemBranch'", LinearLayout.class);
    target.tvDiadiemkhongthuocchinhanh = Utils.findRequiredViewAsType(source, R.id.at_create_location_tv_diadiemkhongthuocchinhanh, "field 'tvDiadiemkhongthuocchinhanh'", TextView.class);
    // These four use item_branch_adapter_ ids, so views with those ids must also be present in
    // this activity's hierarchy, not only in an adapter row.
    target.itemBranchImg = Utils.findRequiredViewAsType(source, R.id.item_branch_adapter_img, "field 'itemBranchImg'", ImageView.class);
    target.itemBranchTvTitle = Utils.findRequiredViewAsType(source, R.id.item_branch_adapter_tv_title, "field 'itemBranchTvTitle'", TextView.class);
    target.itemBranchTvDes = Utils.findRequiredViewAsType(source, R.id.item_branch_adapter_tv_des, "field 'itemBranchTvDes'", TextView.class);
    target.itemBranchImageAdd = Utils.findRequiredViewAsType(source, R.id.item_branch_adapter_img_add, "field 'itemBranchImageAdd'", ImageView.class);
    target.tvSDTadd = Utils.findRequiredViewAsType(source, R.id.at_create_location_tv_sdt_add, "field 'tvSDTadd'", TextView.class);
    target.rcSDT = Utils.findRequiredViewAsType(source, R.id.at_create_location_rc_sdt, "field 'rcSDT'", RecyclerView.class);
    target.edtWebsite = Utils.findRequiredViewAsType(source, R.id.at_create_location_edt_website, "field 'edtWebsite'", EditText.class);
    target.edtFacebook = Utils.findRequiredViewAsType(source, R.id.at_create_location_edt_facebook, "field 'edtFacebook'", EditText.class);
    target.edtInstagram = Utils.findRequiredViewAsType(source, R.id.at_create_location_edt_instagram, "field 'edtInstagram'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.at_create_location_edt_email, "field 'edtEmail'", EditText.class);
    target.edtVideo = Utils.findRequiredViewAsType(source, R.id.at_create_location_edt_video, "field 'edtVideo'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.at_create_location_scrollview, "field 'scrollView'", NestedScrollView.class);
  }

  /**
   * Can be called only once per binding, and subclasses overriding it must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    AtCreateLocation target = this.target;
    // A second call finds the target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the null check above catches any later call
    // even if clearing fails partway.
    this.target = null;

    // Nulls the same 38 fields the constructor set, in the same order.
    target.edtTendiadiem = null;
    target.tvLoaidiadiem = null;
    target.edtMota = null;
    target.edtTenduong = null;
    target.edtSonha = null;
    target.tvVitriBando = null;
    target.linearTieptuc = null;
    target.tvTieptuc = null;
    target.linearThongtindiachi = null;
    target.tvSpinnerCity = null;
    target.tvSpinnerDistrict = null;
    target.tvSpinnerPhuongxa = null;
    target.linearEditMore = null;
    target.linearAddImage = null;
    target.tvThemanhchodiadiem = null;
    target.imgAdd = null;
    target.rcImageAdd = null;
    target.tvThemKhunggio = null;
    target.rcTimeWork = null;
    target.tvTienichMore = null;
    target.rcTienich = null;
    target.tvAddSystem = null;
    target.tvNoAddSystem = null;
    target.linearChinhanhhethong = null;
    target.linearItemBranch = null;
    target.tvDiadiemkhongthuocchinhanh = null;
    target.itemBranchImg = null;
    target.itemBranchTvTitle = null;
    target.itemBranchTvDes = null;
    target.itemBranchImageAdd = null;
    target.tvSDTadd = null;
    target.rcSDT = null;
    target.edtWebsite = null;
    target.edtFacebook = null;
    target.edtInstagram = null;
    target.edtEmail = null;
    target.edtVideo = null;
    target.scrollView = null;
  }
}
