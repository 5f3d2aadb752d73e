/*
 * Binds AtListComment.rcComment to the view with id at_list_comment_rc and clears it again on
 * unbind. The one-argument constructor searches the activity's window decor view.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;
import com.norlevo.customview.RecyclerviewCustom;

public class AtListComment_ViewBinding implements Unbinder {
  private AtListComment target;

  @UiThread
  public AtListComment_ViewBinding(AtListComment target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtListComment_ViewBinding(AtListComment target, View source) {
    this.target = target;

    target.rcComment = Utils.findRequiredViewAsType(source, R.id.at_list_comment_rc, "field 'rcComment'", RecyclerviewCustom.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtListComment target = this.target;
    // unbind works only once: a second call finds target null and throws. The target reference is
    // cleared before the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcComment = null;
  }
}
