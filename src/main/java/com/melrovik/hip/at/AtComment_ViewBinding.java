/*
 * Binds AtComment's fourteen annotated view fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as root, so it needs the content view already set, as AtComment does before ButterKnife.bind.
 * Each lookup fails with an error naming the field if the view is missing or of another type.
 * at_rate_tv_point and the rating-row views are not covered here; initViewRate looks them up
 * itself.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtComment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null to mark the bindings as cleared.
     */
    private AtComment target;

    @UiThread
    public AtComment_ViewBinding(AtComment target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtComment_ViewBinding(AtComment target, View source) {
        this.target = target;

        // The description strings name the field in the error raised when a view is missing or of
        // the wrong type.
        target.tvTitleLocation = Utils.findRequiredViewAsType(source, R.id.at_comment_tv_title, "field 'tvTitleLocation'", TextView.class);
        target.tvDesLocation = Utils.findRequiredViewAsType(source, R.id.at_comment_tv_des, "field 'tvDesLocation'", TextView.class);
        target.tvPointLocation = Utils.findRequiredViewAsType(source, R.id.at_comment_tv_point_location, "field 'tvPointLocation'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.at_comment_tv_comment, "field 'tvComment'", TextView.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.at_comment_tv_rate, "field 'tvRate'", TextView.class);
        target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.view_comment_tv_photo, "field 'tvPhoto'", TextView.class);
        target.imgAdd = Utils.findRequiredViewAsType(source, R.id.view_comment_img_add, "field 'imgAdd'", ImageView.class);
        target.view_comment_images = Utils.findRequiredViewAsType(source, R.id.view_comment_images, "field 'view_comment_images'", RecyclerView.class);
        target.linearComment = Utils.findRequiredViewAsType(source, R.id.view_comment_linear, "field 'linearComment'", LinearLayout.class);
        target.edtTitle = Utils.findRequiredViewAsType(source, R.id.view_comment_edt_title, "field 'edtTitle'", EditText.class);
        target.edtContent = Utils.findRequiredViewAsType(source, R.id.view_comment_edt_content, "field 'edtContent'", EditText.class);
        target.linearRate = Utils.findRequiredViewAsType(source, R.id.view_rate_linear, "field 'linearRate'", LinearLayout.class);
        target.tvSpinnerMoney = Utils.findRequiredViewAsType(source, R.id.view_rate_tv_spinner_money, "field 'tvSpinnerMoney'", TextView.class);
        target.tvSpinnerConfirm = Utils.findRequiredViewAsType(source, R.id.view_rate_tv_spinner_confirm, "field 'tvSpinnerConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AtComment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the view references; AtComment code that touches them after
        // unbind will find null.
        target.tvTitleLocation = null;
        target.tvDesLocation = null;
        target.tvPointLocation = null;
        target.tvComment = null;
        target.tvRate = null;
        target.tvPhoto = null;
        target.imgAdd = null;
        target.view_comment_images = null;
        target.linearComment = null;
        target.edtTitle = null;
        target.edtContent = null;
        target.linearRate = null;
        target.tvSpinnerMoney = null;
        target.tvSpinnerConfirm = null;
    }
}
