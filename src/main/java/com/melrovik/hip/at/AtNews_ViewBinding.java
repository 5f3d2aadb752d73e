/*
 * Binds the category list and the two sort radio buttons of AtNews by id, from the window decor
 * view or a given view, and nulls those fields on unbind.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtNews_ViewBinding implements Unbinder {
  private AtNews target;

  @UiThread
  public AtNews_ViewBinding(AtNews target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtNews_ViewBinding(AtNews target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the field.
    target.rcCategory = Utils.findRequiredViewAsType(source, R.id.at_news_rc_category, "field 'rcCategory'", RecyclerView.class);
    target.btTatca = Utils.findRequiredViewAsType(source, R.id.at_news_bt_tatca, "field 'btTatca'", RadioButton.class);
    target.btNoibat = Utils.findRequiredViewAsType(source, R.id.at_news_bt_noibat, "field 'btNoibat'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtNews target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcCategory = null;
    target.btTatca = null;
    target.btNoibat = null;
  }
}
