/*
 * Connects AtCreateMenu.rcMenu to the RecyclerView with id at_create_menu_rc_menu, found under the
 * given root or the window's decor view. The lookup throws if the view is missing or is not a
 * RecyclerView. unbind clears the field and may run only once.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtCreateMenu_ViewBinding implements Unbinder {
  private AtCreateMenu target;

  @UiThread
  public AtCreateMenu_ViewBinding(AtCreateMenu target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtCreateMenu_ViewBinding(AtCreateMenu target, View source) {
    this.target = target;

    target.rcMenu = Utils.findRequiredViewAsType(source, R.id.at_create_menu_rc_menu, "field 'rcMenu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtCreateMenu target = this.target;
    // Clearing target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcMenu = null;
  }
}
