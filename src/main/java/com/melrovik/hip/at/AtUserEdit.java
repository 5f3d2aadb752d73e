/*
 * Edits the signed-in user's profile and avatar from a form. onCreate builds the form from the
 * profile held by GlobalInstance, then copies the profile values into a working UserObj. The
 * gender, marriage and birth-date dialogs write their choices straight into that UserObj and its
 * field. Tapping the title's right button reads the free-text fields into it and posts it; on
 * success the server data is merged and the local profile is saved. The avatar is handled
 * separately: tapping the image or camera icon opens an album picker, and its result is uploaded
 * on its own in postAvatar.
 */
package com.melrovik.hip.at;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovik.hip.adapter.CustomAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.ImageData;
import com.melrovik.hip.model.ImgObj;
import com.melrovik.hip.model.KeyObj;
import com.melrovik.hip.model.UpdateUserData;
import com.melrovik.hip.model.UserObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;
import com.loopeer.android.librarys.imagegroupview.NavigatorImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtUserEdit extends AtBase {

    private String tag = AtUserEdit.class.getName();

    CircleImageView imgUser;
    private EditText vDes;
    private EditText vNgaysinh;
    private EditText vTinhtrangHonnhan;
    private EditText vGioitinh;
    private EditText vHoten;
    private EditText vEmail;
    private EditText vMatkhau;
    private EditText vPhone;
    private EditText vDiachi;

    /**
     * Working copy of the edited profile, sent whole by postUserProfile. The dialogs change it as
     * soon as a choice is made, and readFormValues fills in the text fields just before sending.
     */
    UserObj userObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_user_edit);
        // Must exist before initView, which already writes userObj.gender.
        userObj = new UserObj();
        initView();
        // Runs after initView, so userObj is seeded from the profile rather than from the form
        // widgets.
        initValue();
        initTitleBack(getString(R.string.chinhsuathongtincanhan));
        initTitleTvRight(getString(R.string.luulai), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUserProfile();
            }
        });
    }

    /**
     * Shows a single-choice list of each KeyObj's value. The row whose key equals checkedKey is
     * preselected; a later duplicate key wins. With no match, checked stays -1 and no row is
     * preselected. Cancel only closes the dialog; the listener gets list indexes alone.
     */
    public void showDialogSelect( ArrayList<KeyObj> listData, int checkedKey, DialogInterface.OnClickListener onClickListener) {
        String[] items = new String[listData.size()];
        int checked = -1;
        for (int i = 0; i < listData.size(); i++) {
            KeyObj keyObj = listData.get(i);
            items[i] = keyObj.value;
            if (keyObj.key == checkedKey) checked = i;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(new CustomAdapter(this, R.layout.checked_text_view, items, 1), checked, onClickListener);
        builder.setNegativeButton(getResources().getString(R.string.huy), null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled; a cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The picker is started with imgUser's id as its group id, so matching it here ignores
            // results meant for other image groups; a missing extra gives 0.
            int id = data.getIntExtra("extra_image_group_id", 0);
            if (id == imgUser.getId()) {
                List<ImgObj> photos = (List<ImgObj>) data.getSerializableExtra("extra_photos_url");
                // Only the entry at index 0 of the returned photos is used as the new avatar.
                String urlAva = ImgObj.linkUrl(photos,0);
                // The chosen local image is shown at once, before the upload has finished.
                imgUser.setImageURI(Uri.parse(urlAva));
                postAvatar(urlAva);
            }
        }

    }

    private void postAvatar(String urlAva) {
        Utils.showDialogLoading(this);
        // urlAva is treated as a local file path and sent as the multipart part "image" with type
        // image/jpg.
        File file = new File(urlAva);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpg"), file);
        APIParam.postAvatar(MultipartBody.Part.createFormData("image", file.getName(), requestFile), new Callback<ImageData>() {
            @Override
            public void onResponse(Call<ImageData> call, Response<ImageData> response) {
                // Called in both outcomes, so the loading dialog opened in postAvatar always
                // closes.
                Utils.closeDialogLoading();
                Debug.logError(tag, "postRatingComment OK");
                // Retrofit returns a null body for non-2xx responses; that case is reported as a
                // connection error.
                ImageData imageData = response.body();
                if (imageData == null) {
                    Toast.makeText(AtUserEdit.this, getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
                } else if (imageData.status.equals("success")) {
                    GlobalInstance.getInstance().updateUserInfo(imageData.user_info);
                    // Set after updateUserInfo, so the uploaded image value is what ends up in the
                    // profile that is saved next.
                    GlobalInstance.getInstance().userProfile.user.avatar = imageData.data;
                    Utils.saveUserInfo(GlobalInstance.getInstance().userProfile,AtUserEdit.this);
                } else {
                    Utils.showDialogMessageButton(AtUserEdit.this, null, imageData.message, getString(R.string.dongy), null, null);
                }
            }

            @Override
            public void onFailure(Call<ImageData> call, Throwable t) {
                Utils.closeDialogLoading();
                Toast.makeText(AtUserEdit.this, getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
                Debug.logError(tag, "postRatingComment Error");

            }
        });
    }

    /**
     * Seeds the fields that have no text box, such as birth date parts, marriage and gender, so
     * they are sent unchanged unless a dialog edits them. Phone and address are left to
     * readFormValues.
     */
    private void initValue() {
        userObj.fullname = GlobalInstance.getInstance().userProfile.getFullName();
        userObj.birth_day = GlobalInstance.getInstance().userProfile.getDay();
        userObj.birth_month = GlobalInstance.getInstance().userProfile.getMonth();
        userObj.birth_year = GlobalInstance.getInstance().userProfile.getYear();
        userObj.description = GlobalInstance.getInstance().userProfile.getDescription();
        userObj.marriage = GlobalInstance.getInstance().userProfile.getMarriageCode();
        userObj.gender = GlobalInstance.getInstance().userProfile.getGender();
        userObj.gender_display = GlobalInstance.getInstance().userProfile.getGenderDisplay();
    }
    /**
     * Runs after updateUserInfo, so these locally edited values overwrite whatever the server
     * returned for the same fields. Avatar and email are left untouched. The stored user is
     * created first if it is null.
     */
    private void updateUserLocal() {
        if (GlobalInstance.getInstance().userProfile.user == null) {
            GlobalInstance.getInstance().userProfile.user = new UserObj();
        }
        GlobalInstance.getInstance().userProfile.user.fullname = userObj.fullname;
        GlobalInstance.getInstance().userProfile.user.description = userObj.description;
        GlobalInstance.getInstance().userProfile.user.birth_day = userObj.birth_day;
        GlobalInstance.getInstance().userProfile.user.birth_month = userObj.birth_month;
        GlobalInstance.getInstance().userProfile.user.birth_year = userObj.birth_year;
        GlobalInstance.getInstance().userProfile.user.marriage = userObj.marriage;
        GlobalInstance.getInstance().userProfile.user.gender = userObj.gender;
        GlobalInstance.getInstance().userProfile.user.gender_display = userObj.gender_display;
        GlobalInstance.getInstance().userProfile.user.address = userObj.address;
        GlobalInstance.getInstance().userProfile.user.phone = userObj.phone;
        Utils.saveUserInfo(GlobalInstance.getInstance().userProfile, this);
    }
    /**
     * Only the four free-text fields are read here; the picker-driven values already live in
     * userObj.
     */
    private void readFormValues() {
        userObj.fullname = vHoten.getText().toString();
        userObj.description = vDes.getText().toString();
        userObj.phone = vPhone.getText().toString();
        userObj.address = vDiachi.getText().toString();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showDialogTime() {
        // These defaults are used when the stored date cannot be parsed. The month is zero-based,
        // as DatePickerDialog expects.
        int initialDay = 20;
        int initialMonth = 6;
        int initialYear = 1985;
        // The parts are parsed in the order year, month, day, and the first failure stops the
        // rest. Example: birth_year "1990" with birth_month null gives 1990, with month and day
        // keeping their defaults 6 and 20.
        try {
            initialYear = Integer.parseInt(userObj.birth_year);
            // The stored month is one-based and the picker's is zero-based, so a stored "3" opens
            // the picker at index 2.
            initialMonth = Integer.parseInt(userObj.birth_month) - 1;
            initialDay = Integer.parseInt(userObj.birth_day);
        } catch (Exception e) {
            // unparsable parts keep their defaults
        }
        DatePickerDialog dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, day);
                // The month is converted back to one-based before storing and display. Example: a
                // March pick arrives as 2 and is saved and shown as 3, giving "14/3/1990".
                month++;

                userObj.birth_day = String.valueOf(day);
                userObj.birth_month = String.valueOf(month);
                userObj.birth_year = String.valueOf(year);
                vNgaysinh.setText(day + "/" + month + "/" + year);
            }
        }, initialYear, initialMonth, initialDay);
        dateDialog.show();
    }

    /**
     * The loading dialog must be shown before the call; each callback path closes it.
     */
    private void updateUserProfile() {
        Utils.showDialogLoading(this);
        readFormValues();
        APIParam.postUserProfile(userObj, new Callback<UpdateUserData>() {
            @Override
            public void onResponse(Call<UpdateUserData> call, Response<UpdateUserData> response) {
                Utils.closeDialogLoading();
                UpdateUserData updateData = response.body();
                // A null body (a non-2xx reply) shows nothing beyond closing the loading dialog.
                if (updateData!=null) {

                    // Only an explicit "success" status merges the server data and saves the local
                    // profile.
                    if (!TextUtils.isEmpty(updateData.status) && updateData.status.equals("success")) {
                        GlobalInstance.getInstance().updateUserInfo(updateData.data);
                        updateUserLocal();
                    }
                    // Any non-empty server message is shown, whether or not the update succeeded.
                    if (!TextUtils.isEmpty(updateData.message)) {
                        Utils.showDialogMessageButton(AtUserEdit.this, null, response.body().message, getResources().getString(R.string.dongy), null, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateUserData> call, Throwable t) {
                // A network failure only closes the loading dialog; the user sees no message.
                Debug.logError(tag, "getConfig onFailure");
                Utils.closeDialogLoading();
            }
        });
    }

    private void showDialogGender() {
        DialogInterface.OnClickListener dialogDetailListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is an index into user_gender_choices. The same list is passed to
                // showDialogSelect below, so the index maps back to the key and label that were
                // shown.
                userObj.gender = GlobalInstance.getInstance().configObj.user_gender_choices.get(which).key;
                userObj.gender_display = GlobalInstance.getInstance().configObj.user_gender_choices.get(which).value;
                vGioitinh.setText(GlobalInstance.getInstance().configObj.user_gender_choices.get(which).value);
                dialog.dismiss();
            }
        };
        // The row whose key equals the current gender is preselected.
        showDialogSelect(GlobalInstance.getInstance().configObj.user_gender_choices, userObj.gender, dialogDetailListener);
    }

    private void showDialogMarriage() {
        // The list order matters: index 0 is single (key 2) and index 1 is married (key 1). The
        // listener below tests the list index, not the key, so reordering these rows would swap
        // the meaning.
        ArrayList<KeyObj> listData = new ArrayList<>();
        listData.add(new KeyObj(2, getResources().getString(R.string.docthan)));
        listData.add(new KeyObj(1, getResources().getString(R.string.kethon)));
        // The boolean is mapped to a key for preselection: true gives 1, so the married row is
        // checked.
        showDialogSelect(listData, (userObj.marriage ? 1 : 2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    userObj.marriage = true;
                    vTinhtrangHonnhan.setText(getResources().getString(R.string.kethon));
                } else {
                    userObj.marriage = false;
                    vTinhtrangHonnhan.setText(getResources().getString(R.string.docthan));

                }
                dialog.dismiss();
            }
        });
    }

    private void initView() {
        // Gender is set here too, so it holds a value before initValue runs.
        userObj.gender = GlobalInstance.getInstance().userProfile.getGender();
        imgUser = (CircleImageView) findViewById(R.id.frag_user_img_user);
        if (!TextUtils.isEmpty(GlobalInstance.getInstance().getAvata())) {
            Glide.with(this).load(GlobalInstance.getInstance().getAvata())
                    .placeholder(R.mipmap.img_test1)
                    .error(R.mipmap.img_test1)
                    .into(imgUser);
        }
        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imgUser's id goes to the picker so onActivityResult can recognise the result.
                NavigatorImage.INSTANCE.startCustomAlbumActivity(AtUserEdit.this, 1, imgUser.getId(), 2);
            }
        });
        ImageView camera = (ImageView) findViewById(R.id.item_user_info_camera);
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The camera icon opens the same picker with the same id, so both routes end in
                // the same upload.
                NavigatorImage.INSTANCE.startCustomAlbumActivity(AtUserEdit.this, 1, imgUser.getId(), 2);
            }
        });
        vDes = (EditText) findViewById(R.id.at_user_edit_tv_motabanthan);
        vDes.setText(GlobalInstance.getInstance().userProfile.getDescription());

        // *** Thong tin ca nhan
        vHoten = initItem(getString(R.string.hoten), GlobalInstance.getInstance().userProfile.getFullName(), R.id.at_user_edit_layout_hoten);

        // desField is the same view as vDes, so this block overrides the text set above. When
        // there is no description, it clears the text and shows a hint instead.
        final EditText desField = (EditText) findViewById(R.id.at_user_edit_tv_motabanthan);
        if (!TextUtils.isEmpty(GlobalInstance.getInstance().userProfile.getDescription())) {
            desField.setText(GlobalInstance.getInstance().userProfile.getDescription());
        } else {
            desField.setText("");
            desField.setHint(R.string.user_motabanthan);
        }
        View.OnClickListener dialogMarriage = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogMarriage();
            }
        };
        // Passing a listener makes the row's edit icon open the marriage dialog instead of
        // enabling typing.
        vTinhtrangHonnhan = initItem(getString(R.string.user_tinhtranghonnhan), GlobalInstance.getInstance().userProfile.getMarriage(getResources().getString(R.string.kethon), getResources().getString(R.string.docthan)), R.id.at_user_edit_layout_tinhtranghonnhan, true, dialogMarriage);
        vTinhtrangHonnhan.setCursorVisible(false);
        vTinhtrangHonnhan.setClickable(true);
        // TYPE_NULL suppresses the keyboard, so tapping the text opens the dialog instead of
        // editing.
        vTinhtrangHonnhan.setInputType(InputType.TYPE_NULL);
        vTinhtrangHonnhan.setOnClickListener(dialogMarriage);

        View.OnClickListener dialogGender = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogGender();
            }
        };
        vGioitinh = initItem(getString(R.string.user_gioitinh),
                GlobalInstance.getInstance().userProfile.getGenderDisplay(), R.id.at_user_edit_layout_gioitinh, true, dialogGender);
        vGioitinh.setCursorVisible(false);
        vGioitinh.setClickable(true);
        vGioitinh.setInputType(InputType.TYPE_NULL);
        vGioitinh.setOnClickListener(dialogGender);

        View.OnClickListener dialogBirth = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogTime();
            }
        };
        vNgaysinh = initItem(getString(R.string.user_ngaysinh), GlobalInstance.getInstance().userProfile.getDOB(), R.id.at_user_edit_layout_ngaysinh, true, dialogBirth);
        vNgaysinh.setCursorVisible(false);
        vNgaysinh.setClickable(true);
        vNgaysinh.setInputType(InputType.TYPE_NULL);
        vNgaysinh.setOnClickListener(dialogBirth);
        vPhone = initItem(getString(R.string.user_sodienthoai), GlobalInstance.getInstance().userProfile.getPhoneNumber(), R.id.at_user_edit_layout_sdt);
        // Limits the phone field to a numeric keyboard.
        vPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        vDiachi = initItem(getString(R.string.user_diachi), GlobalInstance.getInstance().userProfile.getAddress(), R.id.at_user_edit_layout_diachi);
// *** Thong tin tai khoan
        vEmail = initItem(getString(R.string.user_email), GlobalInstance.getInstance().userProfile.getEmail(), R.id.at_user_edit_layout_email, false, null);
        vEmail.setEnabled(false);
    }

    /**
     * Short form: the edit icon is shown and, when tapped, enables the field and opens the
     * keyboard.
     */
    private EditText initItem(String title, String des, int id) {
        return initItem(title, des, id, true, null);
    }

    private EditText initItem(String title, String des, int id, View.OnClickListener onClickListener) {
        return initItem(title, des, id, true, onClickListener);
    }

    /**
     * The id names a row layout that contains the title, text and edit-icon views. The text view
     * is returned so the caller can read or restyle it.
     */
    private EditText initItem(String title, String des, int id, boolean showEdit, View.OnClickListener onClickListener) {
        View item = findViewById(id);

        TextView tvTitle = (TextView) item.findViewById(R.id.item_user_edit_info_tv_title);
        // An empty title keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        final EditText tvDes = (EditText) item.findViewById(R.id.item_user_edit_info_tv_des);
        // Null or empty text clears the field, so no stale value stays in a reused row.
        if (!TextUtils.isEmpty(des)) {
            tvDes.setText(des);
        } else {
            tvDes.setText("");
        }

        ImageView imgEdit = (ImageView) item.findViewById(R.id.item_user_edit_info_iv_edit);

        // With a listener, the icon runs that listener and its visibility is left as the layout
        // sets it. Without one, the icon is made visible and enables inline editing. When showEdit
        // is false, the icon is made invisible but still takes up its space.
        if (showEdit) {
            if (onClickListener == null) {
                imgEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        tvDes.setEnabled(true);
                        tvDes.requestFocus();
                        Utils.forceShowKeyboard(tvDes.getContext(), tvDes);
                    }
                });
                imgEdit.setVisibility(View.VISIBLE);
            } else {
                imgEdit.setOnClickListener(onClickListener);
            }
        } else
            imgEdit.setVisibility(View.INVISIBLE);

        return tvDes;
    }

    /**
     * Leaves the existing text in place when des is null or empty.
     */
    private void setItemDes(String des, View item) {
        TextView tvDes = (TextView) item.findViewById(R.id.item_user_edit_info_tv_des);
        if (!TextUtils.isEmpty(des)) {
            tvDes.setText(des);
        }
    }



}
