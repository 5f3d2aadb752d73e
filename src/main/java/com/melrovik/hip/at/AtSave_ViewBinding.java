/*
 * Binds the create-collection label and the search box of AtSave by id under a root view, and sets
 * both fields back to null on unbind.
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

public class AtSave_ViewBinding implements Unbinder {
  private AtSave target;

  @UiThread
  public AtSave_ViewBinding(AtSave target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtSave_ViewBinding(AtSave target, View source) {
    this.target = target;

    target.tvCreateCollection = Utils.findRequiredViewAsType(source, R.id.at_save_tv_create_collection, "field 'tvCreateCollection'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.at_save_edt_search, "field 'edtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtSave target = this.target;
    // Clearing the target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreateCollection = null;
    target.edtSearch = null;
  }
}
