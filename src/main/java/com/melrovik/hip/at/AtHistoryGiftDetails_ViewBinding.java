/*
 * Connects the details activity's eight bound view fields to their views by resource id and clears
 * them on unbind. Lookups go through ButterKnife's findRequiredViewAsType, which throws and names
 * the field when an id is absent or the view has the wrong type.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtHistoryGiftDetails_ViewBinding implements Unbinder {
  private AtHistoryGiftDetails target;

  @UiThread
  public AtHistoryGiftDetails_ViewBinding(AtHistoryGiftDetails target) {
    // Uses the window's decor view, the root holding the content layout, as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtHistoryGiftDetails_ViewBinding(AtHistoryGiftDetails target, View source) {
    this.target = target;

    target.tvTitleGift = Utils.findRequiredViewAsType(source, R.id.at_history_gift_details_tv_title, "field 'tvTitleGift'", TextView.class);
    target.tvSponser = Utils.findRequiredViewAsType(source, R.id.at_history_gift_details_tv_sponser, "field 'tvSponser'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.at_history_gift_details_tv_point, "field 'tvPoint'", TextView.class);
    target.tvYouUse = Utils.findRequiredViewAsType(source, R.id.at_history_gift_details_tv_you_use, "field 'tvYouUse'", TextView.class);
    target.tvYouUseTitle = Utils.findRequiredViewAsType(source, R.id.at_history_gift_details_tv_you_use_title, "field 'tvYouUseTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.at_history_gift_details_tv_date, "field 'tvDate'", TextView.class);
    // The web view is bound like the text views; its settings are applied later, and only when the
    // entry has a link.
    target.wb = Utils.findRequiredViewAsType(source, R.id.at_history_gift_details_webview, "field 'wb'", WebView.class);
    target.tvDesGift = Utils.findRequiredViewAsType(source, R.id.at_history_gift_details_tv_description, "field 'tvDesGift'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtHistoryGiftDetails target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleGift = null;
    target.tvSponser = null;
    target.tvPoint = null;
    target.tvYouUse = null;
    target.tvYouUseTitle = null;
    target.tvDate = null;
    target.wb = null;
    target.tvDesGift = null;
  }
}
