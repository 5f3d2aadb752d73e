/*
 * Creates a collection or, when an AlbumObj arrives in the intent, edits that one. A new
 * collection can also have a location added to it. Done validates the name and description, reads
 * both switches, then updates the existing album, retries adding the location to an album already
 * created here, or creates a new album. When EXTRA_ID_LOCATION was passed, creation is followed by
 * addToAlbum, and the screen finishes only once that call reports success. Each exit goes through
 * stopActivity, which returns RESULT_OK with the launch intent unchanged.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.AlbumObj;
import com.melrovik.hip.model.CreatAlbumData;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.norlevo.utils.HUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtCreateCollection extends AtBase {

    private String tag = "AtCreateCollection";
    @BindView(R.id.at_create_collection_edt_name)
    EditText edtName;
    @BindView(R.id.at_create_collection_edt_des)
    EditText edtDes;

    private String name;
    private String des;
    /**
     * Set in checkStatus as the inverse of the first switch, which is labelled for public sharing,
     * and sent with both create and update.
     */
    private boolean isPrivate = false;
    private boolean isModify = false;

    private Switch aSwitchPrivate;
    private Switch aSwitchModify;

    /**
     * -1 means there is no location to add. Any value of 0 or more makes a successful create go on
     * to addToAlbum.
     */
    private int idLocation = -1;
    /**
     * The album this screen created, kept while adding the location to it has not succeeded, so
     * Done adds the location again instead of creating another album.
     */
    private int idAlbumCreated = -1;
    /**
     * True when an AlbumObj came in; Done then updates albumObj instead of creating an album.
     */
    private boolean isUpdate = false;
    private AlbumObj albumObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_create_collection);
        ButterKnife.bind(this);
        idLocation = getIntent().getIntExtra("EXTRA_ID_LOCATION", -1);

        albumObj = (AlbumObj) getIntent().getSerializableExtra(AlbumObj.class.getName());
        if (albumObj != null) {
            isUpdate = true;
        }

        String title = getString(R.string.taobosutapmoi);
        initTitleBack(isUpdate ? getString(R.string.chinhsuabosuutap) : title);
        initTitleTvRight(getString(R.string.xong), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkStatus()) {
                    if (isUpdate) {
                        updateAlbum();
                    } else if (idAlbumCreated >= 0) {
                        addToAlbum(idAlbumCreated);
                    } else {
                        getCreateAlbum();
                    }
                }
            }
        });
        // getItemTitleSwitch turns both switches on. The modify switch is then set to isModify,
        // which is still false here, and updateView overrides both from albumObj when editing.
        aSwitchPrivate = getItemTitleSwitch(getString(R.string.mocongkhaichiasemoinguoi), R.id.at_create_collection_view_isprivate);
        aSwitchModify = getItemTitleSwitch(getString(R.string.chophepnguoikhacthemdiadiemvaobosuutap), R.id.at_create_collection_view_ismodify);
        aSwitchModify.setChecked(isModify);
        updateView();

    }

    private void updateView() {
        if (albumObj != null) {
            edtName.setText(albumObj.name);
            edtDes.setText(albumObj.description);
            // The switch means public, so it shows the negation of isprivate; checkStatus negates
            // it back.
            aSwitchPrivate.setChecked(!albumObj.isprivate);

            aSwitchModify.setChecked(albumObj.people_modify);
        }
    }


    /**
     * Finds an included row by id, sets its title text and returns its Switch, already checked.
     */
    private Switch getItemTitleSwitch(String title, int id) {
        View v = findViewById(id);
        TextView titleText = (TextView) v.findViewById(R.id.item_title_switch_tv_title);
        titleText.setText(title);
        Switch aSwitch = (Switch) v.findViewById(R.id.item_title_switch_switch);
        aSwitch.setChecked(true);
        return aSwitch;
    }

    /**
     * Stores name and des and toasts the first empty one. It reads the switches only when both
     * texts are present.
     */
    private boolean checkStatus() {
        name = edtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Debug.toast(this, getString(R.string.dattenchobosuutap));
            return false;
        }
        des = edtDes.getText().toString();
        if (TextUtils.isEmpty(des)) {
            Debug.toast(this, getString(R.string.nhap) + " " + getString(R.string.mota));
            return false;
        }
        isPrivate = !aSwitchPrivate.isChecked();
        isModify = aSwitchModify.isChecked();
        return true;
    }

    /**
     * Toasts the server message whatever the status. On success with a location, the new id is
     * stored before the add, so a failed add is retried by Done against that same album.
     */
    private void getCreateAlbum() {
        HUtils.keyBoardForceHide(this);
        APIParam.getCreateAlum(name, des, isPrivate, isModify, new Callback<CreatAlbumData>() {
            @Override
            public void onResponse(Call<CreatAlbumData> call, Response<CreatAlbumData> response) {
                Debug.logError(tag, "getCreateAlum OK");
                CreatAlbumData data = response.body();
                if (data != null && !TextUtils.isEmpty(data.message)) {
                    Debug.toast(AtCreateCollection.this, data.message);
                }
                if (data != null && "success".equals(data.status)) {
                    GlobalInstance.getInstance().updateUserInfo(data.user_info);
                    if (idLocation >= 0) {
                        idAlbumCreated = data.data.id;
                        addToAlbum(data.data.id);
                    } else {
                        stopActivity();
                    }
                }
            }

            @Override
            public void onFailure(Call<CreatAlbumData> call, Throwable t) {
                Debug.logError(tag, "getCreateAlum Error");
                Utils.alertErrorNetwork(AtCreateCollection.this);
            }
        });
    }

    private void addToAlbum(int id) {
        // The screen finishes only on this call's success status. On a network or HTTP error the
        // error is shown and the screen stays open.
        APIParam.addLocationToAlbum(id, idLocation, new Callback<StatusObj>() {
            @Override
            public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                StatusObj statusObj = response.body();
                Debug.logError("SaveAdapter", "addLocationToAlbum OK ");
                // A null body, as on an HTTP error, shows the network error. idAlbumCreated still
                // holds the album for the next Done.
                if (statusObj == null) {
                    Utils.alertErrorNetwork(AtCreateCollection.this);
                }

                if (statusObj != null && !TextUtils.isEmpty(statusObj.message)) {
                    Debug.toast(AtCreateCollection.this, statusObj.message);
                }
                if (statusObj != null && "success".equals(statusObj.status)) {
                    GlobalInstance.getInstance().updateUserInfo(statusObj.user_info);
                    stopActivity();
                }
            }

            @Override
            public void onFailure(Call<StatusObj> call, Throwable t) {
                Debug.logError("SaveAdapter", "addLocationToAlbum onFailure ");
                Utils.alertErrorNetwork(AtCreateCollection.this);
            }
        });
    }

    /**
     * Returns the launch intent unchanged; the caller only learns that the screen succeeded.
     */
    private void stopActivity() {
        setResult(RESULT_OK, getIntent());
        finish();
    }

    private void updateAlbum() {
        HUtils.keyBoardForceHide(this);
        // Updates by albumObj.id. The screen finishes when the body has a non-empty message and a
        // success status.
        APIParam.putUpdateAlbum(albumObj.id, name, des, isPrivate, isModify, new Callback<StatusObj>() {
            @Override
            public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                Debug.logError(tag, "getCreateAlum OK");
                StatusObj statusObj = response.body();
                if (statusObj != null && !TextUtils.isEmpty(statusObj.message)) {
                    Debug.toast(AtCreateCollection.this, statusObj.message);
                    if ("success".equals(statusObj.status)) {
                        stopActivity();
                    }
                }

            }

            @Override
            public void onFailure(Call<StatusObj> call, Throwable t) {
                Debug.logError(tag, "getCreateAlum Error");
                Utils.alertErrorNetwork(AtCreateCollection.this);
            }
        });
    }
}
