/*
 * Edits the signed-in user's profile: name, description, marriage status, gender, birthday, phone
 * and address, with the email shown but disabled. onCreate builds each row from
 * GlobalInstance.userProfile, copies the stored values into userObj, and adds a save action to the
 * title bar. Choice rows open dialogs that write straight into userObj and into the row text.
 * Typed fields are copied into userObj by ValueUpdate only at save time, just before
 * postUserProfile. A "success" reply updates the global user info, and any message from the server
 * is shown in a dialog.
 */
package com.melrovik.hip.at;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrovik.hip.adapter.CustomAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.KeyObj;
import com.melrovik.hip.model.UpdateUserData;
import com.melrovik.hip.model.UserObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtChangePass extends AtBase {
    private String tag = AtChangePass.class.getName();

    /**
     * Text fields of the info rows, each returned by initItem and read when saving.
     */
    private  EditText   vDiachi, vPhone, vEmail, vHoten, vDes, vGioitinh, vTinhtrangHonnhan, vNgaysinh, vMatkhau;

    /**
     * Values sent on save; the dialogs write the choice fields here directly, and the typed fields
     * are copied in by ValueUpdate.
     */
    UserObj userObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_user_edit);

        // userObj must exist before initView, because initView writes its gender.
        userObj = new  UserObj();
        initView();
        initValue();

        initTitleBack(getString(R.string.chinhsuathongtincanhan));
        initTitleTvRight(getString(R.string.luulai), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUserProfile();
            }
        });
    }

    /**
     * Builds the label array from the list's values and pre-checks the item whose key equals
     * defKey; for example, keys [2, 1] with defKey 1 check position 1. If no key matches,
     * checkedIndex stays -1 and nothing is checked. The listener receives the list position, not
     * the key.
     */
    public void showDialogSelect(ArrayList<KeyObj> list, int defKey, DialogInterface.OnClickListener clickListener) {
        String[] valueArr = new String[list.size()];

        int checkedIndex = -1;

        for (int i = 0; i < list.size(); i++) {
            KeyObj item = list.get(i);
            valueArr[i] = item.value;

            if (item.key == defKey) {
                checkedIndex = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setSingleChoiceItems(new CustomAdapter(this,
                        R.layout.checked_text_view,
                        valueArr, 1), checkedIndex,
                clickListener);

        // cancel only closes the dialog; the item listener expects a list index
        builder.setNegativeButton(getResources().getString(R.string.huy), null);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Copies the stored name, birth date parts, description, marriage and gender, so fields the
     * user leaves alone are sent back unchanged. Phone and address come only from ValueUpdate.
     */
    private void initValue() {
        userObj.fullname = GlobalInstance.getInstance().userProfile.getFullName();
        userObj.birth_day = GlobalInstance.getInstance().userProfile.getDay();
        userObj.birth_month = GlobalInstance.getInstance().userProfile.getMonth();
        userObj.birth_year = GlobalInstance.getInstance().userProfile.getYear();
        userObj.description = GlobalInstance.getInstance().userProfile.getDescription();
        userObj.marriage = GlobalInstance.getInstance().userProfile.getMarriageCode();
        userObj.gender = GlobalInstance.getInstance().userProfile.getGender();
    }

    /**
     * Reads only the four typed rows; birthday, gender and marriage are already in userObj from
     * their dialogs.
     */
    private void ValueUpdate() {
        userObj.fullname = vHoten.getText().toString();
        userObj.description = vDes.getText().toString();
        userObj.phone = vPhone.getText().toString();
        userObj.address = vDiachi.getText().toString();

    }

    @RequiresApi(api = 24)
    private void showDialogBirthday() {

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(year, monthOfYear, dayOfMonth);

                // DatePicker months are zero-based (January = 0), so one is added before the value
                // is shown and stored. For example, picking 20 July 1985 gives "20/7/1985" and
                // birth_month "7".
                monthOfYear++;
                vNgaysinh.setText(dayOfMonth+"/"+monthOfYear+"/"+year);
                userObj.birth_day = String.valueOf(dayOfMonth);
                userObj.birth_month = String.valueOf(monthOfYear);
                userObj.birth_year = String.valueOf(year);
            }
        };

        // The picker always opens on the fixed date given here, with month index 6 under
        // zero-based months, and not on the stored birthday.
        DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener, 1985, 6, 20);
        dialog.show();

    }
    private void updateUserProfile() {
        // Both callbacks close this loading dialog.
        Utils.showDialogLoading(this);
        ValueUpdate();
        APIParam.postUserProfile(userObj,new Callback<UpdateUserData>() {
            @Override
            public void onResponse(Call<UpdateUserData> call, Response<UpdateUserData> response) {
                Utils.closeDialogLoading();
                UpdateUserData retData = response.body();

                // With a null body, for example from a non-2xx response, nothing else happens
                // after the loader closes.
                if (retData != null) {
                    if (!TextUtils.isEmpty(retData.status)) {
                        // Global user info updates only on a status of exactly "success", while
                        // any non-empty message is shown whatever the status.
                        if (retData.status.equals("success")) {
                            GlobalInstance.getInstance().updateUserInfo(retData.data);
                        }
                    }

                    if (!TextUtils.isEmpty(retData.message)) {
                        Utils.showDialogMessageButton(AtChangePass.this,
                                null,
                                response.body().message,
                                AtChangePass.this.getResources().getString(R.string.dongy),
                                null,
                                null);
                    }

                }

            }

            @Override
            public void onFailure(Call<UpdateUserData> call, Throwable t) {
                Debug.logError(tag, "getConfig onFailure");
                Utils.closeDialogLoading();
                // A failed call shows the general network error alert and leaves userObj as
                // edited.
                Utils.alertErrorNetwork(AtChangePass.this);
            }
        });
    }

    /**
     * Options come from configObj.user_gender_choices. The clicked position indexes the same list
     * to get both the stored key and the shown label, and the current userObj.gender is
     * pre-checked.
     */
    private void showDialogGender() {
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                userObj.gender = GlobalInstance.getInstance().configObj.user_gender_choices.get(index).key;
                vGioitinh.setText(GlobalInstance.getInstance().configObj.user_gender_choices.get(index).value);
                dialog.dismiss();
            }
        };

        showDialogSelect(GlobalInstance.getInstance().configObj.user_gender_choices, userObj.gender, clickListener);
    }

    /**
     * Single (key 2) sits at position 0 and married (key 1) at position 1. userObj.marriage true
     * gives defKey 1 and checks position 1, and the click handler treats position 1 as married.
     */
    private void showDialogMarriage() {
        ArrayList<KeyObj> list = new ArrayList<>();
        list.add(new KeyObj(2,getResources().getString(R.string.docthan)));
        list.add(new KeyObj(1,getResources().getString(R.string.kethon)));

        showDialogSelect(list, userObj.marriage ? 1 : 2,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        if (index == 1) {
                            userObj.marriage = true;
                            vTinhtrangHonnhan.setText(AtChangePass.this.getResources().getString(R.string.kethon));
                        } else {
                            userObj.marriage = false;
                            vTinhtrangHonnhan.setText(AtChangePass.this.getResources().getString(R.string.docthan));
                        }

                        dialog.dismiss();
                    }
                });
    }

    private void initView(){
        // Gender goes into userObj here, before initValue runs.
        userObj.gender=GlobalInstance.getInstance().userProfile.getGender();

        vDes = (EditText) findViewById(R.id.at_user_edit_tv_motabanthan);
        vDes.setText(GlobalInstance.getInstance().userProfile.getDescription());

        vHoten = initItem(getString(R.string.hoten), GlobalInstance.getInstance().userProfile.getFullName(), R.id.at_user_edit_layout_hoten);

        EditText vDes = ( EditText ) findViewById(R.id.at_user_edit_tv_motabanthan);
        // An empty description shows an empty field with a hint instead of stored text.
        if (!TextUtils.isEmpty(GlobalInstance.getInstance().userProfile.getDescription())) {
            vDes.setText(GlobalInstance.getInstance().userProfile.getDescription());
        } else {
            vDes.setText("");
            vDes.setHint(R.string.user_motabanthan);
        }

        View.OnClickListener onClickMarriage = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogMarriage();
            }
        };

        // The marriage, gender and birthday rows pass a click listener, so their edit icon opens a
        // dialog instead of enabling typing.
        vTinhtrangHonnhan = initItem(getString(R.string.user_tinhtranghonnhan), GlobalInstance.getInstance().userProfile.getMarriage(getResources().getString(R.string.kethon),getResources().getString(R.string.docthan)),
                R.id.at_user_edit_layout_tinhtranghonnhan, true, onClickMarriage);

        View.OnClickListener onClickGender = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogGender();
            }
        };

        vGioitinh = initItem(getString(R.string.user_gioitinh), GlobalInstance.getInstance().userProfile.getGenderDisplay(),
                R.id.at_user_edit_layout_gioitinh, true, onClickGender);

        View.OnClickListener onClickBirthday = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogBirthday();
            }
        };
        vNgaysinh = initItem(getString(R.string.user_ngaysinh), GlobalInstance.getInstance().userProfile.getDOB(),
                R.id.at_user_edit_layout_ngaysinh, true, onClickBirthday);

        vPhone = initItem(getString(R.string.user_sodienthoai), GlobalInstance.getInstance().userProfile.getPhoneNumber(), R.id.at_user_edit_layout_sdt);
        vDiachi = initItem(getString(R.string.user_diachi), GlobalInstance.getInstance().userProfile.getAddress(), R.id.at_user_edit_layout_diachi);
        vEmail =  initItem(getString(R.string.user_email), GlobalInstance.getInstance().userProfile.getEmail(), R.id.at_user_edit_layout_email);
        // The email row is disabled, and ValueUpdate never reads it, so the email is not sent from
        // this screen.
        vEmail.setEnabled(false);
    }

    /**
     * Editable row with no custom action, so its edit icon turns on typing in the field.
     */
    private EditText initItem(String title, String des, int idLayout) {
        return initItem(title, des, idLayout, true, null);
    }

    private EditText initItem(String title, String des, int idLayout, View.OnClickListener clickEdit) {
        return initItem(title, des, idLayout, true, clickEdit);
    }

    /**
     * Sets the title only when it is non-empty, and shows the value or an empty string. With
     * isCanEdit and no listener, the icon becomes visible and makes the field focusable and
     * enabled. With a listener, the icon runs that listener and keeps the visibility it had. With
     * isCanEdit false, the icon is made invisible but still takes its space. Returns the field so
     * the caller can read it at save time.
     */
    private EditText initItem(String title, String des, int idLayout, boolean isCanEdit, View.OnClickListener clickEdit) {
        View view = findViewById(idLayout);
        TextView tvTitle = ( TextView ) view.findViewById(R.id.item_user_edit_info_tv_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        final EditText tvDes = ( EditText )view.findViewById(R.id.item_user_edit_info_tv_des);
        if (!TextUtils.isEmpty(des)) {
            tvDes.setText(des);
        } else {
            tvDes.setText("");
        }
        ImageView iv = ( ImageView ) view.findViewById(R.id.item_user_edit_info_iv_edit);
        if (isCanEdit) {
            if (clickEdit == null) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvDes.setFocusable(true);
                        tvDes.setEnabled(true);
                        tvDes.setFocusableInTouchMode(true);
                    }
                });
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setOnClickListener(clickEdit);
            }
        } else {
            iv.setVisibility(View.INVISIBLE);
        }

        return tvDes;
    }
    /**
     * Writes the value only when it is non-empty, and leaves the row's current text otherwise.
     */
    private void setItemDes(String des, View view) {
        TextView tv = ( TextView ) view.findViewById(R.id.item_user_edit_info_tv_des);
        if (!TextUtils.isEmpty(des)) {
            tv.setText(des);
        }
    }

}
