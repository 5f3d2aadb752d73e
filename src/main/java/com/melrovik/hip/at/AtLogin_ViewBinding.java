/*
 * Binds three required TextViews of an AtLogin, found by id in its window's decor view or in a
 * given root, to its tvLogin, tvRegister and tvSkip fields; unbind sets them back to null. Butter
 * Knife's findRequiredViewAsType throws if a view is missing or of another type, and a second
 * unbind throws IllegalStateException.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtLogin_ViewBinding implements Unbinder {
  private AtLogin target;

  @UiThread
  public AtLogin_ViewBinding(AtLogin target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtLogin_ViewBinding(AtLogin target, View source) {
    this.target = target;

    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.at_login_tv_login, "field 'tvLogin'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.at_login_tv_register, "field 'tvRegister'", TextView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.at_login_tv_skip, "field 'tvSkip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogin = null;
    target.tvRegister = null;
    target.tvSkip = null;
  }
}
