/*
 * Edits the extra details of one location. A form of nine labeled text fields is pre-filled from
 * the LocationObj passed in the intent, and the right-hand title action validates the fields and
 * posts them to the server. Saving goes from onCreate's click listener to postUpdate, which calls
 * checkParam to copy every field into the String members before it builds the request. Those
 * members hold current values only after checkParam returns true. On a success status the global
 * user info is refreshed and the screen closes.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.LocationObj;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtLocationDetailsMore extends AtBase {
    /**
     * Inputs for each detail, in the order they are laid out and validated. Each is the EditText
     * inside one included item layout, found by initItem or initItemNumb.
     */
    private EditText edtMota;
    private EditText edtKhuvuc;
    private EditText edtOGan;
    private EditText edtChiduong;
    private EditText edtSonhanvien;
    private EditText edtGionhankhacuoi;
    private EditText edtNghile;
    private EditText edtThoigiancho;
    private EditText edtNamthanhlap;

    private String tag = "AtForgetPass";
    private LocationObj locationObj;
    /**
     * Values read by checkParam and sent by postUpdate. After a failed validation, the fields
     * before the empty one hold fresh text and the rest keep whatever they held before.
     */
    private String description;
    private String area;
    private String near;
    private String direction;
    private String quantity_staff;
    private String time_close;
    private String day_off;
    private String time_wait;
    private String found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_location_details_more);
        // The location may be absent. The title is then left unset, and the form starts blank
        // because initView fills the fields only when both locationObj and its info_detail exist.
        locationObj = (LocationObj) getIntent().getSerializableExtra(LocationObj.class.getName());
        if (locationObj != null)
            initTitleBack(locationObj.name);
        initTitleTvRight(getString(R.string.luulai), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving goes ahead only when Utils.showAskDialogLogin returns true. Otherwise
                // nothing is validated or sent.
                if (Utils.showAskDialogLogin(AtLocationDetailsMore.this))
                    postUpdate();
            }
        });

        initView();
    }

    private void initView() {
        edtMota = initItem(getString(R.string.mota), "", R.id.at_location_details_more_view_mota);
        // The description input is capped at three visible lines.
        edtMota.setMaxLines(3);

        edtKhuvuc = initItem(getString(R.string.khuvuc), "", R.id.at_location_details_more_view_khuvuc);
        edtOGan = initItem(getString(R.string.ogan), "", R.id.at_location_details_more_view_ogan);
        edtChiduong = initItem(getString(R.string.chiduong), "", R.id.at_location_details_more_view_chiduong);
        // The staff count uses the numeric variant so that postUpdate can later parse its text
        // with Integer.parseInt.
        edtSonhanvien = initItemNumb(getString(R.string.sonhanvien), "", R.id.at_location_details_more_view_sonhanvien);
        edtGionhankhacuoi = initItem(getString(R.string.gionhankhachcuoi), "", R.id.at_location_details_more_view_gionhankhachcuoi);
        edtNghile = initItem(getString(R.string.nghile), "", R.id.at_location_details_more_view_nghile);
        edtThoigiancho = initItem(getString(R.string.thoigiancho), "", R.id.at_location_details_more_view_thoigiancho);
        edtNamthanhlap = initItem(getString(R.string.namthanhlap), "", R.id.at_location_details_more_view_namthanhlap);

        if (locationObj != null && locationObj.info_detail != null) {
            edtMota.setText(locationObj.info_detail.description);
            edtKhuvuc.setText(locationObj.info_detail.area);
            edtOGan.setText(locationObj.info_detail.near);
            edtChiduong.setText(locationObj.info_detail.direction);
            // Concatenating with an empty string turns the count into text, so setText receives a
            // CharSequence.
            edtSonhanvien.setText("" + locationObj.info_detail.quantity_staff);
            edtGionhankhacuoi.setText(locationObj.info_detail.time_close);
            edtNghile.setText(locationObj.info_detail.day_off);
            edtThoigiancho.setText(locationObj.info_detail.time_wait);
            edtNamthanhlap.setText(locationObj.info_detail.found);
        }
    }

    /**
     * Finds the included item layout by id and searches only inside it, since every item reuses
     * the same title and input ids. An empty title keeps the layout's own title text, and an empty
     * des clears the input. Returns the input for the caller to keep.
     */
    private EditText initItem(String title, String des, int id) {
        View viewItem = findViewById(id);
        TextView textView = (TextView) viewItem.findViewById(R.id.item_location_details_more_tv_title);
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }

        EditText edtDes = (EditText) viewItem.findViewById(R.id.item_location_details_more_edt_des);

        if (!TextUtils.isEmpty(des)) {
            edtDes.setText(des);
        } else
            edtDes.setText("");

        return edtDes;
    }

    /**
     * Same as initItem, but the input is limited to seven digits. The largest value, 9999999,
     * therefore stays well inside int range when postUpdate parses it.
     */
    private EditText initItemNumb(String title, String des, int id) {
        View viewItem = findViewById(id);
        TextView textView = (TextView) viewItem.findViewById(R.id.item_location_details_more_tv_title);
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }

        EditText edtDes = (EditText) viewItem.findViewById(R.id.item_location_details_more_edt_des);
        edtDes.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        edtDes.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (!TextUtils.isEmpty(des)) {
            edtDes.setText(des);
        } else
            edtDes.setText("");

        return edtDes;
    }

    /**
     * Reads the fields in screen order and stops at the first empty one, toasting the nhap string,
     * a space and that field's title. Text made only of spaces counts as filled, because
     * TextUtils.isEmpty checks just for null or zero length. Returns true only when all nine
     * fields are non-empty.
     */
    private boolean checkParam() {
        description = edtMota.getText().toString();
        if (TextUtils.isEmpty(description)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.mota));
            return false;
        }
        area = edtKhuvuc.getText().toString();
        if (TextUtils.isEmpty(area)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.khuvuc));
            return false;
        }
        near = edtOGan.getText().toString();
        if (TextUtils.isEmpty(near)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.ogan));
            return false;
        }
        direction = edtChiduong.getText().toString();
        if (TextUtils.isEmpty(direction)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.chiduong));
            return false;
        }
        quantity_staff = edtSonhanvien.getText().toString();
        if (TextUtils.isEmpty(quantity_staff)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.sonhanvien));
            return false;
        }
        time_close = edtGionhankhacuoi.getText().toString();
        if (TextUtils.isEmpty(time_close)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.gionhankhachcuoi));
            return false;
        }
        day_off = edtNghile.getText().toString();
        if (TextUtils.isEmpty(day_off)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.nghile));
            return false;
        }
        time_wait = edtThoigiancho.getText().toString();
        if (TextUtils.isEmpty(time_wait)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.thoigiancho));
            return false;
        }
        found = edtNamthanhlap.getText().toString();
        if (TextUtils.isEmpty(found)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.namthanhlap));
            return false;
        }

        return true;
    }

    private void postUpdate() {
        if (checkParam()) {
            showDialogLoading();
            // Arguments follow the order the API method takes, which differs from the form order:
            // near comes before area. The staff count can't be empty here, since checkParam
            // rejected that, so "0012" for example is sent as 12.
            APIParam.postUpdateInfoLocationDetailsMore(locationObj.id, description, near, area, direction, time_close,
                    time_wait, found, day_off, Integer.parseInt(quantity_staff), new Callback<StatusObj>() {
                        @Override
                        public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                            // The loading dialog is hidden before the body is examined, so it
                            // closes even when the body is null.
                            hideDialogLoading();
                            StatusObj statusObj = response.body();
                            Debug.logError(tag, "postUpdateInfoLocationDetailsMore OK");
                            // A null body, which Retrofit returns for an unsuccessful HTTP status,
                            // leaves the form open with no message.
                            if (statusObj != null) {
                                // The server message is shown whatever the status, so an error
                                // reply keeps the form open and shows its message.
                                if (!TextUtils.isEmpty(statusObj.message)) {
                                    Debug.toast(AtLocationDetailsMore.this, statusObj.message);
                                }
                                if (!TextUtils.isEmpty(statusObj.status) && "success".equals(statusObj.status)) {
                                    // Only on an exact "success" status is the shared user info
                                    // replaced with the one in the reply and the screen closed.
                                    GlobalInstance.getInstance().updateUserInfo(statusObj.user_info);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<StatusObj> call, Throwable t) {
                            Debug.logError(tag, "postUpdateInfoLocationDetailsMore onFailure");
                            hideDialogLoading();
                            // A network failure keeps the form and its entered text, so the user
                            // can try saving again.
                            Utils.alertErrorNetwork(AtLocationDetailsMore.this);
                        }
                    });
        }
    }
}
