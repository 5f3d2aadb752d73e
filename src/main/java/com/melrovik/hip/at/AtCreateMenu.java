/*
 * Screen for creating or editing the service menu of one location. It reads an optional list of
 * ParentServicesObj and a location id from the launching intent and shows the list through
 * AtCreateMenuAdapter. The right title button posts the adapter's service value for that location.
 * On a "success" reply it updates the stored user info and returns the adapter's valid services to
 * the caller.
 */
package com.melrovik.hip.at;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.AtCreateMenuAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.expandablelist.ParentServicesObj;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtCreateMenu extends AtBase {
    @BindView(R.id.at_create_menu_rc_menu)
    RecyclerView rcMenu;
    private ArrayList<ParentServicesObj> listServices;
    private AtCreateMenuAdapter adapter;
    /**
     * Defaults to -1 when the intent has no "SAVE_ID_LOCATION" extra. postCreateMenu sends nothing
     * while the id is negative.
     */
    private int idLocation = -1;
    /**
     * Holds the last value read from the adapter in postCreateMenu, which is the value sent to the
     * server.
     */
    private String value = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_create_menu);
        ButterKnife.bind(this);
        // listServices may be null. The right title button uses R.string.tao when the list is null or
        // empty and R.string.luulai when it has entries.
        listServices = (ArrayList<ParentServicesObj>) getIntent().getSerializableExtra(ParentServicesObj.class.getName());
        String taoOrLuu = getString(R.string.tao);
        if (listServices != null && listServices.size() > 0) {
            taoOrLuu = getString(R.string.luulai);
        }
        idLocation = getIntent().getIntExtra("SAVE_ID_LOCATION", -1);
        initTitleBack(getString(R.string.taomenu));
        initTitleTvRight(taoOrLuu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postCreateMenu();
            }
        });
        initView();

    }

    private void initView() {
        initRecyclerViewVertical(rcMenu);
        adapter = new AtCreateMenuAdapter(this, listServices);
        rcMenu.setAdapter(adapter);
    }

    private void postCreateMenu() {
        value = adapter.getValueServices();
        // When the adapter returns the literal string "false", nothing is posted and no message is
        // shown here.
        if ("false".equals(value)) {
            return;
        }
        // A missing location id also returns silently, after the adapter has been read.
        if (idLocation < 0) {
            return;
        }
        // The loading dialog is hidden in both callbacks, including on network failure.
        showDialogLoading();
        APIParam.postCreateMenuServices(idLocation, value, new Callback<StatusObj>() {
            @Override
            public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                hideDialogLoading();
                StatusObj statusObj = response.body();
                // A null body or an empty message ends here with nothing shown and the screen left
                // open.
                if (statusObj != null && !TextUtils.isEmpty(statusObj.message)) {

                    // The toast is skipped if the activity is already finishing. The status check
                    // below still runs.
                    if (!isFinishing()) {
                        Debug.toast(AtCreateMenu.this, statusObj.message);
                    }
                    // Only the exact status "success" updates the user info and closes the screen.
                    // Any other status shows its message and keeps the screen open for another
                    // try.
                    if ("success".equals(statusObj.status)) {
                        GlobalInstance.getInstance().updateUserInfo(statusObj.user_info);
                        stopActivity();
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusObj> call, Throwable t) {
                hideDialogLoading();
                Utils.alertErrorNetwork(AtCreateMenu.this);
            }
        });
    }

    private void stopActivity() {
        Intent intent = getIntent();
        // Uses the same key that onCreate read from, so the caller can read the returned list back
        // with ParentServicesObj.class.getName().
        intent.putExtra(ParentServicesObj.class.getName(), adapter.getListServicesValid());
        setResult(RESULT_OK, intent);
        finish();
    }
}
