/*
 * Binds AtCateListLocation's search field, filter label, three sort radio buttons and add icon to
 * views found by id, and clears them on unbind. It holds its target only between construction and
 * unbind, so the second of two unbind calls throws.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtCateListLocation_ViewBinding implements Unbinder {
  private AtCateListLocation target;

  @UiThread
  public AtCateListLocation_ViewBinding(AtCateListLocation target) {
    // The one-argument form looks up every view from the activity window's decor view, so it must
    // run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtCateListLocation_ViewBinding(AtCateListLocation target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing from the layout or the view is not of the
    // expected class; the error names the field. These fields must therefore be assigned before
    // initView attaches listeners to them.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.item_at_cate_main_search_edt, "field 'edtSearch'", EditText.class);
    target.tvBntFilter = Utils.findRequiredViewAsType(source, R.id.at_cate_list_location_tv_filter, "field 'tvBntFilter'", TextView.class);
    target.tvGantoinhat = Utils.findRequiredViewAsType(source, R.id.at_cate_list_location_activity_gantoinhat, "field 'tvGantoinhat'", RadioButton.class);
    target.tvDanhgia = Utils.findRequiredViewAsType(source, R.id.at_cate_list_location_activity_danhgia, "field 'tvDanhgia'", RadioButton.class);
    target.tvKhuyenmai = Utils.findRequiredViewAsType(source, R.id.at_cate_list_location_activity_khuyenmai, "field 'tvKhuyenmai'", RadioButton.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.item_at_cate_main_search_img_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtCateListLocation target = this.target;
    // A second unbind throws instead of nulling fields twice, because the target reference is
    // cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released along with the activity; any listener
    // that reads these fields after unbind would see null.
    target.edtSearch = null;
    target.tvBntFilter = null;
    target.tvGantoinhat = null;
    target.tvDanhgia = null;
    target.tvKhuyenmai = null;
    target.ivAdd = null;
  }
}
