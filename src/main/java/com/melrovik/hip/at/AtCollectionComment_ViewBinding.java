/*
 * Binds AtCollectionComment's send button, text field and comment list by id from a source view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that source. ButterKnife's findRequiredViewAsType fails when an id is missing or has the
 * wrong type.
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
import com.norlevo.customview.RecyclerviewCustom;

public class AtCollectionComment_ViewBinding implements Unbinder {
  private AtCollectionComment target;

  @UiThread
  public AtCollectionComment_ViewBinding(AtCollectionComment target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtCollectionComment_ViewBinding(AtCollectionComment target, View source) {
    this.target = target;

    target.tvSend = Utils.findRequiredViewAsType(source, R.id.at_collection_comment_tv_send, "field 'tvSend'", TextView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.at_collection_comment_edt, "field 'edtComment'", EditText.class);
    target.recyclerviewComment = Utils.findRequiredViewAsType(source, R.id.at_collection_comment_recycle_comment, "field 'recyclerviewComment'", RecyclerviewCustom.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtCollectionComment target = this.target;
    // target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released while the activity object still
    // exists.
    target.tvSend = null;
    target.edtComment = null;
    target.recyclerviewComment = null;
  }
}
