/*
 * Binds AtAddBranch's search field and create-branch label to views found by id, and clears them
 * again on unbind. The target is held only until unbind, so a second unbind is rejected.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtAddBranch_ViewBinding implements Unbinder {
  private AtAddBranch target;

  @UiThread
  public AtAddBranch_ViewBinding(AtAddBranch target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtAddBranch_ViewBinding(AtAddBranch target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here, and the field name is included in the
    // error.
    target.tvCreateCollection = Utils.findRequiredViewAsType(source, R.id.at_add_system_tv_create_collection, "field 'tvCreateCollection'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.at_add_system_edt_search, "field 'edtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtAddBranch target = this.target;
    // Guards against unbinding twice; the target reference is dropped before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreateCollection = null;
    target.edtSearch = null;
  }
}
