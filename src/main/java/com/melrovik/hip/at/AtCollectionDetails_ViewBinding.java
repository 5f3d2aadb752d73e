/*
 * Connects the activity's view fields to views in its layout: each field is looked up by its
 * resource id and checked against its declared type. unbind later clears all of these fields. An
 * instance binds exactly once and can be unbound exactly once.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtCollectionDetails_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private AtCollectionDetails target;

  @UiThread
  public AtCollectionDetails_ViewBinding(AtCollectionDetails target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtCollectionDetails_ViewBinding(AtCollectionDetails target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is missing or the view has the wrong type;
    // the quoted field name is used in that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.at_location_details_scrollview, "field 'scrollView'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.at_collection_details_tv_title, "field 'tvTitle'", TextView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.at_collection_details_tv_create, "field 'tvCreate'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.at_collection_details_tv_des, "field 'tvDes'", TextView.class);
    target.tvNumberLike = Utils.findRequiredViewAsType(source, R.id.item_like_comment_collection_tv_like, "field 'tvNumberLike'", TextView.class);
    target.tvNumberComment = Utils.findRequiredViewAsType(source, R.id.item_like_comment_collection_tv_comment, "field 'tvNumberComment'", TextView.class);
    target.tvNumberSave = Utils.findRequiredViewAsType(source, R.id.item_like_comment_collection_tv_save, "field 'tvNumberSave'", TextView.class);
    target.tvSpinnerFilter = Utils.findRequiredViewAsType(source, R.id.item_like_comment_collection_tv_spinner, "field 'tvSpinnerFilter'", TextView.class);
    target.rcComments = Utils.findRequiredViewAsType(source, R.id.at_collection_details_comments, "field 'rcComments'", RecyclerView.class);
    target.rcLocation = Utils.findRequiredViewAsType(source, R.id.item_recyclerview_custome, "field 'rcLocation'", RecyclerView.class);
    target.tvBntLike = Utils.findRequiredViewAsType(source, R.id.at_collection_details_tv_like, "field 'tvBntLike'", TextView.class);
    target.tvBntComment = Utils.findRequiredViewAsType(source, R.id.at_collection_details_tv_comment, "field 'tvBntComment'", TextView.class);
    target.tvBntSave = Utils.findRequiredViewAsType(source, R.id.at_collection_details_tv_save, "field 'tvBntSave'", TextView.class);
    target.tvBntShare = Utils.findRequiredViewAsType(source, R.id.at_collection_details_tv_share, "field 'tvBntShare'", TextView.class);
    target.rcCungnguoitao = Utils.findRequiredViewAsType(source, R.id.at_collection_details_rc_cungnguoitao, "field 'rcCungnguoitao'", RecyclerView.class);
    target.rcXemnhieu = Utils.findRequiredViewAsType(source, R.id.at_collection_details_rc_xemnhieu, "field 'rcXemnhieu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtCollectionDetails target = this.target;
    // Clearing the target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once the bindings are
    // released.
    target.scrollView = null;
    target.tvTitle = null;
    target.tvCreate = null;
    target.tvDes = null;
    target.tvNumberLike = null;
    target.tvNumberComment = null;
    target.tvNumberSave = null;
    target.tvSpinnerFilter = null;
    target.rcComments = null;
    target.rcLocation = null;
    target.tvBntLike = null;
    target.tvBntComment = null;
    target.tvBntSave = null;
    target.tvBntShare = null;
    target.rcCungnguoitao = null;
    target.rcXemnhieu = null;
  }
}
