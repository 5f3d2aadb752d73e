/*
 * Builds a notification settings screen made of six rows, each an included layout holding a title
 * TextView and a Switch. onCreate sets the layout and title bar, then initView fills each row's
 * title and keeps its Switch in a field. The first three rows use "tb" container ids and the last
 * three use "mail" container ids, and both groups reuse the same three title strings.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.melrovik.hip.android.R;

public class AtSettingAlert extends AtBase {
    private Switch aSwitchSystemQuatang, aSwitchSystemDiadiem, aSwitchSystemFollow,
            aSwitchEmailQuatang, aSwitchEmailDiadiem, aSwitchEmailFollow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_setting_alert);
        initTitleBack(getString(R.string.user_thongbao));
        // Must come after setContentView, because the row lookups search the layout that call
        // inflates.
        initView();
    }

    private void initView() {
        aSwitchSystemQuatang = initUserConfigAlertItem(R.id.at_setting_alert_view_tb_quatang, getString(R.string.user_thongbao_quatangkhuyenmai));
        aSwitchSystemDiadiem = initUserConfigAlertItem(R.id.at_setting_alert_view_tb_diadiem, getString(R.string.user_thongbao_diadiemsanphambaiviet));
        aSwitchSystemFollow = initUserConfigAlertItem(R.id.at_setting_alert_view_tb_nguoitheodoi, getString(R.string.user_thongbao_tunguoitheodoi));
        // The mail rows reuse the same titles as the rows above, so the two groups differ only by
        // their container ids.
        aSwitchEmailQuatang = initUserConfigAlertItem(R.id.at_setting_alert_view_mail_quatang, getString(R.string.user_thongbao_quatangkhuyenmai));
        aSwitchEmailDiadiem = initUserConfigAlertItem(R.id.at_setting_alert_view_mail_diadiem, getString(R.string.user_thongbao_diadiemsanphambaiviet));
        aSwitchEmailFollow = initUserConfigAlertItem(R.id.at_setting_alert_view_mail_nguoitheodoi, getString(R.string.user_thongbao_tunguoitheodoi));
    }

    /**
     * Searches inside the given row container rather than the whole activity, because every row
     * uses the same child ids, so an activity-wide lookup would keep finding the first row's
     * children. Each container must hold both children, or setText throws or a null Switch is
     * returned.
     */
    private Switch initUserConfigAlertItem(int idView, String sTitle) {
        View view = (View) findViewById(idView);
        TextView tvTitle = (TextView) view.findViewById(R.id.item_setting_alert_tv_title);
        tvTitle.setText(sTitle);
        return (Switch) view.findViewById(R.id.item_setting_alert_switch);
    }
}
