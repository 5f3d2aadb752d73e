/*
 * Binds the views of the location details screen to the fields of an AtLocationDetails activity
 * through ButterKnife's Unbinder contract. The constructor looks up each view id under a root view
 * and assigns the result to the matching target field, and unbind later sets each of those fields
 * back to null. The two lists must stay in step: a field added to the constructor needs a matching
 * line in unbind. The target's fields must also be visible to this class for the assignments to
 * compile.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;
import com.norlevo.customview.CircularTextView;

public class AtLocationDetails_ViewBinding implements Unbinder {
  /**
   * The activity is held from construction until unbind. A null target marks the bindings as
   * already cleared.
   */
  private AtLocationDetails target;

  /**
   * Uses the activity window's decor view as the root, so every id is searched across the whole
   * content of the activity.
   */
  @UiThread
  public AtLocationDetails_ViewBinding(AtLocationDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife throws when an id is not found under source, and the
   * quoted field description appears in the message. A layout missing any of these ids therefore
   * fails here, not later through a null field.
   */
  @UiThread
  public AtLocationDetails_ViewBinding(AtLocationDetails target, View source) {
    this.target = target;

    // The AsType lookups also check the found view against the given class, so a layout view of a
    // different type is rejected at bind time.
    target.imgPlayVideo = Utils.findRequiredViewAsType(source, R.id.at_location_details_img_play_video, "field 'imgPlayVideo'", ImageView.class);
    // The two empty-state views are bound as plain View, without a type check.
    target.view_empty_hot_image = Utils.findRequiredView(source, R.id.at_location_details_empty_hot_image, "field 'view_empty_hot_image'");
    target.view_empty_comment = Utils.findRequiredView(source, R.id.at_location_details_empty_comment, "field 'view_empty_comment'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.at_location_details_tv_title, "field 'tvName'", TextView.class);
    target.tvNameDes = Utils.findRequiredViewAsType(source, R.id.at_location_details_tv_des, "field 'tvNameDes'", TextView.class);
    target.tvTitleComment = Utils.findRequiredViewAsType(source, R.id.at_location_details_tv_title_comment, "field 'tvTitleComment'", TextView.class);
    target.tvSameLocationSystem = Utils.findRequiredViewAsType(source, R.id.at_location_details_tv_diadiemcunghethong, "field 'tvSameLocationSystem'", TextView.class);
    // The total point view must be a CircularTextView from the custom view library, not a plain
    // TextView.
    target.tvTotalPoint = Utils.findRequiredViewAsType(source, R.id.at_location_details_tv_total_point, "field 'tvTotalPoint'", CircularTextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.at_location_details_tv_like, "field 'tvLike'", TextView.class);
    target.tvCheckin = Utils.findRequiredViewAsType(source, R.id.at_location_details_tv_checkin, "field 'tvCheckin'", TextView.class);
    // tvCall is bound as an ImageView despite its name, and the layout view with this id has to be
    // one.
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.at_location_details_tv_call, "field 'tvCall'", ImageView.class);
    target.linearUtilitites = Utils.findRequiredViewAsType(source, R.id.at_location_details_linear_utilities, "field 'linearUtilitites'", LinearLayout.class);
    target.linearServices = Utils.findRequiredViewAsType(source, R.id.at_location_details_linear_services, "field 'linearServices'", LinearLayout.class);
    target.linearPictures = Utils.findRequiredViewAsType(source, R.id.at_location_details_linear_picture, "field 'linearPictures'", LinearLayout.class);
    target.linearComment = Utils.findRequiredViewAsType(source, R.id.at_location_details_linear_comment, "field 'linearComment'", LinearLayout.class);
    target.linearHotLocation = Utils.findRequiredViewAsType(source, R.id.at_location_details_linear_hot_location, "field 'linearHotLocation'", LinearLayout.class);
    target.tvDiachi = Utils.findRequiredViewAsType(source, R.id.at_location_details_item_two_text_diachi, "field 'tvDiachi'", TextView.class);
    target.tvGiomocua = Utils.findRequiredViewAsType(source, R.id.at_location_details_item_two_text_giomocua, "field 'tvGiomocua'", TextView.class);
    target.tvGiathanh = Utils.findRequiredViewAsType(source, R.id.at_location_details_item_two_text_giathanh, "field 'tvGiathanh'", TextView.class);
    target.linearBottomBarAction = Utils.findRequiredViewAsType(source, R.id.at_location_details_bottom_bar, "field 'linearBottomBarAction'", LinearLayout.class);
    target.linearTaoMenu = Utils.findRequiredViewAsType(source, R.id.at_location_details_linear_taomenu, "field 'linearTaoMenu'", LinearLayout.class);
    target.tvTaoMenu = Utils.findRequiredViewAsType(source, R.id.at_location_details_tv_taomenu, "field 'tvTaoMenu'", TextView.class);
    target.tvTaoKhuyenmai = Utils.findRequiredViewAsType(source, R.id.at_location_details_tv_taokhuyenmai, "field 'tvTaoKhuyenmai'", TextView.class);
    // The scroll container must be a support-library NestedScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.at_location_details_scroll, "field 'scrollView'", NestedScrollView.class);
    target.linearPromotion = Utils.findRequiredViewAsType(source, R.id.at_location_details_linear_promotion, "field 'linearPromotion'", LinearLayout.class);
    target.tvPromotionTitle = Utils.findRequiredViewAsType(source, R.id.at_location_details_tv_promotion_title, "field 'tvPromotionTitle'", TextView.class);
    target.tvPromotionDes = Utils.findRequiredViewAsType(source, R.id.at_location_details_tv_promotion_des, "field 'tvPromotionDes'", TextView.class);
    target.tvPromotionDesMore = Utils.findRequiredViewAsType(source, R.id.at_location_details_tv_promotion_des_more, "field 'tvPromotionDesMore'", TextView.class);
    target.tvTitleHinhanhnoibat = Utils.findRequiredViewAsType(source, R.id.at_location_detail_tv_title_hinhanhnoibat, "field 'tvTitleHinhanhnoibat'", TextView.class);
  }

  /**
   * The CallSuper annotation asks any override to call this method as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    AtLocationDetails target = this.target;
    // A second call finds target already null and throws, so a double unbind is reported rather
    // than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this object stops keeping
    // the activity reachable.
    this.target = null;

    // Clearing every view field means the activity no longer refers to the views after unbinding.
    // This list mirrors the assignments in the constructor.
    target.imgPlayVideo = null;
    target.view_empty_hot_image = null;
    target.view_empty_comment = null;
    target.tvName = null;
    target.tvNameDes = null;
    target.tvTitleComment = null;
    target.tvSameLocationSystem = null;
    target.tvTotalPoint = null;
    target.tvLike = null;
    target.tvCheckin = null;
    target.tvCall = null;
    target.linearUtilitites = null;
    target.linearServices = null;
    target.linearPictures = null;
    target.linearComment = null;
    target.linearHotLocation = null;
    target.tvDiachi = null;
    target.tvGiomocua = null;
    target.tvGiathanh = null;
    target.linearBottomBarAction = null;
    target.linearTaoMenu = null;
    target.tvTaoMenu = null;
    target.tvTaoKhuyenmai = null;
    target.scrollView = null;
    target.linearPromotion = null;
    target.tvPromotionTitle = null;
    target.tvPromotionDes = null;
    target.tvPromotionDesMore = null;
    target.tvTitleHinhanhnoibat = null;
  }
}
