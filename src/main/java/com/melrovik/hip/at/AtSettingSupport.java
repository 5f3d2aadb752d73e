/*
 * Runs a support request form with four text fields, three pick-lists and an optional image
 * picker, and posts the result as a multipart request. onCreate copies the three option lists from
 * GlobalInstance, and each list's click handler stores the chosen position in an index field that
 * starts at -1. onActivityResult stores the picked images. On submit, checkValidParam reads the
 * text fields and requires every index to be set. sendRequestSupport then sends the chosen KeyObj
 * keys and the image parts, and closes the screen only when the reply status is "success".
 */
package com.melrovik.hip.at;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.UploadImageAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.ImgObj;
import com.melrovik.hip.model.KeyObj;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.loopeer.android.librarys.imagegroupview.NavigatorImage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtSettingSupport extends AtBase {
    //Spinner
    int indexUserSupportTypeChoice = -1, indexUserPlatform = -1, indexUserRegisterMethod = -1;
    /**
     * Every element is later cast to KeyObj, both when chosen and when sent, so the source list
     * must hold only KeyObj items.
     */
    private ArrayList<Object> listUserSuportTypeChoice = new ArrayList<>();// Y.e. Yeu cau ho tro
    private ArrayList<Object> listUserPlatform = new ArrayList<>();// H.D.D.S.D. He dieu hanh di dong dang su dung
    private ArrayList<Object> listUserRegisterMethod = new ArrayList<>();// P.T.D.K. Phuong thuc dang ky *
    //Upload image
    public int maximum_photo_upload = 5;
    /**
     * Stays null until the picker returns a result, and each result replaces the previous
     * selection instead of adding to it.
     */
    private List<ImgObj> images;
    //View
    @BindView(R.id.at_setting_support_edt_hoten)
    EditText edtHoten;
    @BindView(R.id.at_setting_support_edt_mota)
    EditText edtMota;
    @BindView(R.id.at_setting_support_edt_sdt)
    EditText edtSdt;
    @BindView(R.id.at_setting_support_edt_email)
    EditText edtEmail;
    @BindView(R.id.at_setting_support_tv_spinner_chonyeucau)
    TextView tvYeucauhotro;
    @BindView(R.id.at_setting_support_tv_spinner_hedieuhanh)
    TextView tvHedieuhanh;
    @BindView(R.id.at_setting_support_tv_spinner_phuongthucdangky)
    TextView tvPhuongthucdangky;
    @BindView(R.id.at_setting_support_tv_goiyeucau)
    TextView tvGoiyeucau;

    @BindView(R.id.at_setting_support_img_addimage)
    ImageView imgAddImage;
    @BindView(R.id.at_setting_support_rc_image)
    RecyclerView rcImage;

    // Tham so gui request
    private String sHoten = "", sMota = "", sSdt = "", sEmail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.at_setting_support);
        // Fills the @BindView fields through AtSettingSupport_ViewBinding, so it must follow
        // setContentView and come before initView, which uses those fields.
        ButterKnife.bind(this);
        initTitleBack(getString(R.string.user_yeucauhotro));

        // The dialog callbacks later use positions in these local copies, so a position picked in
        // a dialog maps straight to an item here.
        listUserPlatform.clear();
        listUserPlatform.addAll(GlobalInstance.getInstance().getListUserPlatform(this));
        listUserSuportTypeChoice.clear();
        listUserSuportTypeChoice.addAll(GlobalInstance.getInstance().getListUserSupportTypeChoice(this));
        listUserRegisterMethod.clear();
        listUserRegisterMethod.addAll(GlobalInstance.getInstance().getListUserRegisterMethod(this));

        initView();
    }

    private void initView() {
        initRecyclerViewHorizal(rcImage);

        tvYeucauhotro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback's id is the picked position in this same list. For example, picking
                // position 2 sets the index to 2, shows list.get(2).value, and on submit sends
                // list.get(2).key.
                showDialogFilterObj(indexUserSupportTypeChoice, listUserSuportTypeChoice, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        indexUserSupportTypeChoice = id;
                        KeyObj supportType = (KeyObj) listUserSuportTypeChoice.get(id);
                        tvYeucauhotro.setText(supportType.value);
                        dialog.dismiss();
                    }
                });
            }
        });
        tvHedieuhanh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogFilterObj(indexUserPlatform, listUserPlatform, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        indexUserPlatform = id;
                        KeyObj userPlatform = (KeyObj) listUserPlatform.get(id);
                        tvHedieuhanh.setText(userPlatform.value);
                        dialog.dismiss();
                    }
                });
            }
        });
        tvPhuongthucdangky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogFilterObj(indexUserRegisterMethod, listUserRegisterMethod, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        indexUserRegisterMethod = id;
                        KeyObj userRegisterMethod = (KeyObj) listUserRegisterMethod.get(id);
                        tvPhuongthucdangky.setText(userRegisterMethod.value);
                        dialog.dismiss();
                    }
                });
            }
        });
        tvGoiyeucau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequestSupport();
            }
        });
        imgAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the album picker with a limit of maximum_photo_upload (5) and tags the
                // request with rcImage's id, which onActivityResult checks in the returned
                // "extra_image_group_id".
                NavigatorImage.INSTANCE.startCustomAlbumActivity(AtSettingSupport.this, maximum_photo_upload, rcImage.getId(), 2);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled or empty result changes nothing.
        if (resultCode == RESULT_OK && intent != null) {
            int recycleId = intent.getIntExtra("extra_image_group_id", 0);
            // If the id extra is missing it reads as 0, so the result is accepted only when the
            // picker echoes rcImage's id.
            if (recycleId == rcImage.getId()) {
                images = (List<ImgObj>) intent.getSerializableExtra("extra_photos_url");
                // A new adapter is built for each result, so the list shows exactly the latest
                // selection.
                UploadImageAdapter adapter = new UploadImageAdapter(this, images, imgAddImage);
                rcImage.setAdapter(adapter);
                // Notify adapter when more resource and update list
                adapter.notifyDataSetChanged();
                rcImage.invalidate();
                // The add button is hidden once any image is picked. This method never shows it
                // again, even when an empty list comes back.
                if (images.size() > 0) {
                    imgAddImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Kiem tra cac input
     */
    private boolean checkValidParam() {
        // Checks run in a fixed order and stop at the first failure, with a toast naming the
        // missing item. Text is not trimmed, so a field of only spaces passes. As a side effect,
        // the values are copied into the fields that sendRequestSupport sends.
        sHoten = edtHoten.getText().toString();
        if (TextUtils.isEmpty(sHoten)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.hoten));
            return false;
        }
        sMota = edtMota.getText().toString();
        if (TextUtils.isEmpty(sMota)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.mota));
            return false;
        }
        sSdt = edtSdt.getText().toString();
        if (TextUtils.isEmpty(sSdt)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.user_sodienthoai));
            return false;
        }
        sEmail = edtEmail.getText().toString();
        if (TextUtils.isEmpty(sEmail)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.email));
            return false;
        }
        // An index still at -1 means its dialog was never used to pick an option.
        if (indexUserSupportTypeChoice < 0) {
            Debug.toast(this, getString(R.string.chon) + " " + getString(R.string.user_yeucauhotro));
            return false;
        }
        if (indexUserPlatform < 0) {
            Debug.toast(this, getString(R.string.chon) + " " + getString(R.string.user_hedieuhanhthietbibandangsudung));
            return false;
        }
        if (indexUserRegisterMethod < 0) {
            Debug.toast(this, getString(R.string.chon) + " " + getString(R.string.user_phuongthucdangky));
            return false;
        }
        return true;
    }

    /**
     * Does nothing until checkValidParam passes. The loading dialog shown next is hidden in both
     * callbacks.
     */
    private void sendRequestSupport() {
        if (checkValidParam()) {
            showDialogLoading();
            List<MultipartBody.Part> files = new ArrayList<>();
            // Each picked image becomes its own part named "image", built from the URI that
            // ImgObj.linkUrl gives for that position.
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    files.add(prepareFilePart("image", Uri.parse(ImgObj.linkUrl(images, i))));
                }
            }
            // The arguments go in the order name, description, email, phone, then the platform,
            // register method and support type keys. Email comes before phone here, although the
            // form reads them the other way round.
            APIParam.postRequestSupport(sHoten, sMota, sEmail, sSdt, ((KeyObj) listUserPlatform.get(indexUserPlatform)).key,
                    ((KeyObj) listUserRegisterMethod.get(indexUserRegisterMethod)).key,
                    ((KeyObj) listUserSuportTypeChoice.get(indexUserSupportTypeChoice)).key,
                    files, new Callback<StatusObj>() {
                        @Override
                        public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                            hideDialogLoading();
                            // Retrofit gives a null body for an unsuccessful HTTP response, and in
                            // that case, or when the message is empty, nothing is shown and the
                            // form stays open.
                            StatusObj statusObj = response.body();
                            if (statusObj != null && !TextUtils.isEmpty(statusObj.message)) {
                                Debug.toast(AtSettingSupport.this, statusObj.message);
                                // Only "success" refreshes the stored user info from the reply and
                                // closes the screen. Any other status just shows the message, so
                                // the user can edit and resend.
                                if ("success".equals(statusObj.status)) {
                                    GlobalInstance.getInstance().updateUserInfo(statusObj.user_info);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<StatusObj> call, Throwable t) {
                            // Called when the call fails to complete, for example on a network
                            // error. The user gets the shared network error alert, and the form
                            // keeps its input.
                            hideDialogLoading();
                            Utils.alertErrorNetwork(AtSettingSupport.this);
                        }
                    });
        }
    }
}
