/*
 * Connects the three view fields of AtCateMainDetails to their views in the layout by id, and
 * clears them again. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType finds each id, casts it to the field's type, and uses the quoted field
 * name in its error when a view is missing. unbind sets the fields to null and works only once; a
 * second call throws.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtCateMainDetails_ViewBinding implements Unbinder {
  private AtCateMainDetails target;

  @UiThread
  public AtCateMainDetails_ViewBinding(AtCateMainDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtCateMainDetails_ViewBinding(AtCateMainDetails target, View source) {
    this.target = target;

    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.item_at_cate_main_search_edt, "field 'edtSearch'", EditText.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.at_cate_main_details_tv_filter, "field 'tvFilter'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.item_at_cate_main_search_img_add, "field 'imgAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtCateMainDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.tvFilter = null;
    target.imgAdd = null;
  }
}
