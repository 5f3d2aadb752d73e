/*
 * Binds AtCreateCollection's edtName and edtDes to their views, searching the window decor view
 * when no source is given, and clears them on unbind. The two switches are not bound here; the
 * activity finds them itself with findViewById in getItemTitleSwitch.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtCreateCollection_ViewBinding implements Unbinder {
  private AtCreateCollection target;

  @UiThread
  public AtCreateCollection_ViewBinding(AtCreateCollection target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtCreateCollection_ViewBinding(AtCreateCollection target, View source) {
    this.target = target;

    target.edtName = Utils.findRequiredViewAsType(source, R.id.at_create_collection_edt_name, "field 'edtName'", EditText.class);
    target.edtDes = Utils.findRequiredViewAsType(source, R.id.at_create_collection_edt_des, "field 'edtDes'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtCreateCollection target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.edtDes = null;
  }
}
