/*
 * Binds views for the AtSetting activity in the same way: the constructor finds fifteen views
 * under a root view (one CircleImageView, twelve TextViews and two LinearLayouts) and writes them
 * into AtSetting's fields. unbind sets all fifteen back to null and drops the target. A second
 * unbind call throws. AtSetting's fields must be reachable from this class in the same package,
 * and the layout must contain every listed id.
 */
package com.melrovik.hip.at;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrovik.hip.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtSetting_ViewBinding implements Unbinder {
    private AtSetting target;

    @UiThread
    public AtSetting_ViewBinding(AtSetting target) {
        // Uses the activity window's decor view as the root, so the lookups cover the whole
        // content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtSetting_ViewBinding(AtSetting target, View source) {
        this.target = target;

        // This id uses a different prefix from the other ids, but it must still be in the layout
        // searched, or construction throws.
        target.imgUser = Utils.findRequiredViewAsType(source, R.id.frag_user_img_user, "field 'imgUser'", CircleImageView.class);
        target.tvChinhsuathongtincanhan = Utils.findRequiredViewAsType(source, R.id.at_setting_tv_chinhsuathongtincanhan, "field 'tvChinhsuathongtincanhan'", TextView.class);
        target.tvThaydoimatkhau = Utils.findRequiredViewAsType(source, R.id.at_setting_tv_thaydoimatkhau, "field 'tvThaydoimatkhau'", TextView.class);
        target.tvThongtinlamdep = Utils.findRequiredViewAsType(source, R.id.at_setting_tv_thongtinlamdep, "field 'tvThongtinlamdep'", TextView.class);
        target.tvThongbao = Utils.findRequiredViewAsType(source, R.id.at_setting_tv_thongbao, "field 'tvThongbao'", TextView.class);
        target.tvYeucauhotro = Utils.findRequiredViewAsType(source, R.id.at_setting_tv_yeucauhotro, "field 'tvYeucauhotro'", TextView.class);
        target.tvLienheBeauty = Utils.findRequiredViewAsType(source, R.id.at_setting_tv_lienhebeauty, "field 'tvLienheBeauty'", TextView.class);
        target.tvVeBeauty = Utils.findRequiredViewAsType(source, R.id.at_setting_tv_vebeauty, "field 'tvVeBeauty'", TextView.class);
        target.tvMIentrutrachnhiem = Utils.findRequiredViewAsType(source, R.id.at_setting_tv_mientrutrachnhiem, "field 'tvMIentrutrachnhiem'", TextView.class);
        target.tvChinhsachbaomatthongtin = Utils.findRequiredViewAsType(source, R.id.at_setting_tv_chinhsachbaomatthongtin, "field 'tvChinhsachbaomatthongtin'", TextView.class);
        target.tvDieukhoansudung = Utils.findRequiredViewAsType(source, R.id.at_setting_tv_dieukhoansudung, "field 'tvDieukhoansudung'", TextView.class);
        target.tvThongtinphienban = Utils.findRequiredViewAsType(source, R.id.at_setting_tv_thongtinphienban, "field 'tvThongtinphienban'", TextView.class);
        // Each required lookup throws at construction if its id is missing or its view has another
        // type, so a layout change that drops one of these ids fails at once.
        target.tvLogout = Utils.findRequiredViewAsType(source, R.id.at_setting_tv_dangxuat, "field 'tvLogout'", TextView.class);

        // These two are bound as LinearLayout, so the views with these ids must be LinearLayouts
        // or subclasses of it.
        target.llInfoUser = Utils.findRequiredViewAsType(source, R.id.at_setting_info_user, "field 'llInfoUser'", LinearLayout.class);
        target.llInfoMelrovik = Utils.findRequiredViewAsType(source, R.id.at_setting_ll_thongtinlamdep, "field 'llInfoMelrovik'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AtSetting target = this.target;
        // Bindings can be cleared only once, and any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgUser = null;
        target.tvChinhsuathongtincanhan = null;
        target.tvThaydoimatkhau = null;
        target.tvThongtinlamdep = null;
        target.tvThongbao = null;
        target.tvYeucauhotro = null;
        target.tvLienheBeauty = null;
        target.tvVeBeauty = null;
        target.tvMIentrutrachnhiem = null;
        target.tvChinhsachbaomatthongtin = null;
        target.tvDieukhoansudung = null;
        target.tvThongtinphienban = null;
        target.tvLogout = null;
        target.llInfoUser = null;
        target.llInfoMelrovik = null;

        this.target = null;
    }
}
