/*
 * Binds AtSearch's annotated view fields by looking up each id in a root view and casting it to
 * the field's type. The lookups fail when a required view is absent or of another type. unbind
 * nulls the same fields and may run only once per binding.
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
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtSearch_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private AtSearch target;

  @UiThread
  public AtSearch_ViewBinding(AtSearch target) {
    // With no root view given, the activity window's decor view is searched, so the whole content
    // layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtSearch_ViewBinding(AtSearch target, View source) {
    this.target = target;

    // Each call throws if the id is not found or the view cannot be cast, so a layout change that
    // drops one of these ids fails at bind time.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.item_search_bar_img_back, "field 'imgBack'", ImageView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.item_search_bar_edt, "field 'edtSearch'", EditText.class);
    target.rcHintNear = Utils.findRequiredViewAsType(source, R.id.at_search_rc_hint_near, "field 'rcHintNear'", RecyclerView.class);
    target.rcHintPopular = Utils.findRequiredViewAsType(source, R.id.at_search_rc_hint_popular, "field 'rcHintPopular'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.at_search_scrollview, "field 'scrollview'", NestedScrollView.class);
    target.rcSuggestSearch = Utils.findRequiredViewAsType(source, R.id.at_search_rc_hint_text_suggest, "field 'rcSuggestSearch'", RecyclerView.class);
    target.searchIn = Utils.findRequiredViewAsType(source, R.id.item_title_switch_switch, "field 'searchIn'", Switch.class);
    target.tvSearchIn = Utils.findRequiredViewAsType(source, R.id.at_search_tv_timkiemtrong, "field 'tvSearchIn'", TextView.class);
    target.tvClearHistory = Utils.findRequiredViewAsType(source, R.id.at_search_clear_history, "field 'tvClearHistory'", TextView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.at_search_ll_history, "field 'llHistory'", LinearLayout.class);
    target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.item_search_bar_clear, "field 'ivClearSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtSearch target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so the binding no longer keeps the activity.
    this.target = null;

    target.imgBack = null;
    target.edtSearch = null;
    target.rcHintNear = null;
    target.rcHintPopular = null;
    target.scrollview = null;
    target.rcSuggestSearch = null;
    target.searchIn = null;
    target.tvSearchIn = null;
    target.tvClearHistory = null;
    target.llHistory = null;
    target.ivClearSearch = null;
  }
}
