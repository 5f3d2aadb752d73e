/*
 * Binds AtSettingSupport's @BindView fields: the constructor looks up each view by id under a root
 * view and assigns it straight into the activity's non-private fields. unbind sets the same fields
 * back to null and drops the target reference.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

public class AtSettingSupport_ViewBinding implements Unbinder {
    private AtSettingSupport target;

    @UiThread
    public AtSettingSupport_ViewBinding(AtSettingSupport target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtSettingSupport_ViewBinding(AtSettingSupport target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type, and the quoted field name goes
        // into that error message.
        target.edtHoten = Utils.findRequiredViewAsType(source, R.id.at_setting_support_edt_hoten, "field 'edtHoten'", EditText.class);
        target.edtMota = Utils.findRequiredViewAsType(source, R.id.at_setting_support_edt_mota, "field 'edtMota'", EditText.class);
        target.edtSdt = Utils.findRequiredViewAsType(source, R.id.at_setting_support_edt_sdt, "field 'edtSdt'", EditText.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.at_setting_support_edt_email, "field 'edtEmail'", EditText.class);
        target.tvYeucauhotro = Utils.findRequiredViewAsType(source, R.id.at_setting_support_tv_spinner_chonyeucau, "field 'tvYeucauhotro'", TextView.class);
        target.tvHedieuhanh = Utils.findRequiredViewAsType(source, R.id.at_setting_support_tv_spinner_hedieuhanh, "field 'tvHedieuhanh'", TextView.class);
        target.tvPhuongthucdangky = Utils.findRequiredViewAsType(source, R.id.at_setting_support_tv_spinner_phuongthucdangky, "field 'tvPhuongthucdangky'", TextView.class);
        target.tvGoiyeucau = Utils.findRequiredViewAsType(source, R.id.at_setting_support_tv_goiyeucau, "field 'tvGoiyeucau'", TextView.class);

        target.imgAddImage = Utils.findRequiredViewAsType(source, R.id.at_setting_support_img_addimage, "field 'imgAddImage'", ImageView.class);
        target.rcImage = Utils.findRequiredViewAsType(source, R.id.at_setting_support_rc_image, "field 'rcImage'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AtSettingSupport target = this.target;
        // Clearing target at the end makes a second unbind call throw here rather than run
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.edtHoten = null;
        target.edtMota = null;
        target.edtSdt = null;
        target.edtEmail = null;
        target.tvYeucauhotro = null;
        target.tvHedieuhanh = null;
        target.tvPhuongthucdangky = null;
        target.tvGoiyeucau = null;

        target.imgAddImage = null;
        target.rcImage = null;

        this.target = null;
    }
}
