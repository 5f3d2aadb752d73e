/*
 * Shows a paged list of albums with three segmented tabs. Two tabs load albums through
 * APIParam.getAlbum with different sort values. The third tab asks for login first and then loads
 * saved albums through APIParam.getAlbumSave. Each tab switch sets isSave and sort_by, then calls
 * onReset, which clears the adapter, goes back to page 1 and calls loadData. loadData tags each
 * request with a new requestCount value, so a late response from an older request is ignored.
 * handleData appends a successful page to the adapter and passes has_next to checkLoadMore.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.melrovik.hip.adapter.AtCollectionAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.customv.SegmentedRadioGroup;
import com.melrovik.hip.model.AlbumData;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtCollection extends AtBase {
    private String tag = "AtCollection";

    SegmentedRadioGroup segmentedRadioGroup;
    private RadioButton bntNoibat;
    private RadioButton bntMoinhat;
    private RadioButton bntDaluu;
    private AtCollectionAdapter adapter;
    /**
     * Chooses the endpoint in loadData: true uses getAlbumSave, which takes only the page, and
     * false uses getAlbum with keyword, user id, sort_by and view_all.
     */
    private boolean isSave = false;
    /**
     * Passed unchanged to getAlbum; nothing in this class assigns it again.
     */
    private String view_all = "";
    /**
     * Id of the segment whose data is shown. The click handlers compare it with the current
     * checked id to skip reloading the active tab. The saved tab restores it when login is
     * declined.
     */
    private int lastIdChecked = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_collection);
        initTitleBack(getString(R.string.bosuutap));
        initView();
        // Set before the first load, so the first request uses the same sort value (index 5) that
        // the first tab's handler sets.
        sort_by = Utils.getValueSortBy(5);


        loadData();
    }

    private void initView() {
        initRecyclerViewLocation(R.id.item_recyclerview_custome);
        segmentedRadioGroup = (SegmentedRadioGroup) findViewById(R.id.album_detail_activity_segment);
        // Taken before any listener is attached, so tapping the tab that starts out checked does
        // not trigger a reload.
        lastIdChecked = segmentedRadioGroup.getCheckedRadioButtonId();
        bntNoibat = (RadioButton) findViewById(R.id.at_collection_bnt_noibat);
        bntNoibat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A radio button is already checked when its click listener runs, so equal ids
                // mean the tab that was already active was tapped again.
                if (lastIdChecked == segmentedRadioGroup.getCheckedRadioButtonId()){
                    return;
                }

                adapter.setTypeCollection(0);
                lastIdChecked = segmentedRadioGroup.getCheckedRadioButtonId();
                isSave = false;
                sort_by = Utils.getValueSortBy(5);
                onReset();

            }
        });
        bntMoinhat = (RadioButton) findViewById(R.id.at_collection_bnt_moinhat);
        bntMoinhat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastIdChecked == segmentedRadioGroup.getCheckedRadioButtonId()) return;
                adapter.setTypeCollection(0);
                lastIdChecked = segmentedRadioGroup.getCheckedRadioButtonId();
                isSave = false;
                sort_by = Utils.getValueSortBy(1);
                onReset();
            }
        });
        bntDaluu = (RadioButton) findViewById(R.id.at_collection_bnt_daluu);
        bntDaluu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (lastIdChecked == segmentedRadioGroup.getCheckedRadioButtonId()) return;

                // The tab switch goes ahead only when showAskDialogLogin returns true. sort_by is
                // left as it was because the saved-album request does not use it.
                if (Utils.showAskDialogLogin(AtCollection.this)) {
                    lastIdChecked = segmentedRadioGroup.getCheckedRadioButtonId();
                    adapter.setTypeCollection(2);
                    isSave = true;
                    onReset();
                } else {
                    // Re-checks the previous segment so the highlighted tab matches the list still
                    // on screen.
                    segmentedRadioGroup.check(lastIdChecked);
                }
            }
        });

    }

    @Override
    public void setAdapterRecyclerView() {
        // Starts with no data; handleData fills it later through addDataList.
        adapter = new AtCollectionAdapter(this, null);
        recyclerViewLocation.recyclerView.setAdapter(adapter);

    }


    @Override
    public void loadData() {
        startLoading();
        // Example: tapping two tabs quickly sends requests 1 and 2. If response 1 arrives after
        // request 2 was sent, 1 != 2, so it is dropped instead of being mixed into the new list.
        final int request = ++requestCount;
        if (!isSave) {
            // Stays 0 when no user is logged in.
            int id = 0;
            if (GlobalInstance.getInstance().userProfile.user != null) {
                id = GlobalInstance.getInstance().userProfile.user.id;
            }
            APIParam.getAlbum(keyword, page, id, sort_by, view_all, new Callback<AlbumData>() {
                @Override
                public void onResponse(Call<AlbumData> call, Response<AlbumData> response) {
                    Debug.logError(tag, "getAlbum OK");
                    if (request != requestCount) return;
                    handleData(response.body());
                }

                @Override
                public void onFailure(Call<AlbumData> call, Throwable t) {
                    Debug.logError(tag, "getAlbum ERROR");
                    showDisconnect();

                }
            });
        } else {
            APIParam.getAlbumSave(page, new Callback<AlbumData>() {
                @Override
                public void onResponse(Call<AlbumData> call, Response<AlbumData> response) {
                    Debug.logError(tag, "getAlbumSave OK");
                    if (request != requestCount) return;
                    handleData(response.body());
                }

                @Override
                public void onFailure(Call<AlbumData> call, Throwable t) {
                    Debug.logError(tag, "getAlbumSave ERROR");
                    showDisconnect();
                }
            });

        }

    }

    public void handleData(AlbumData albumData) {
        hideProgress();
        // hideProgress runs before this check, so the spinner stops even when the body is null.
        if (albumData == null) return;
        if (!TextUtils.isEmpty(albumData.status)) {
            if (albumData.status.equals("success")) {

                if (albumData.data == null || albumData.data.size() == 0) {
                    Debug.logError(tag, "size data empty ");
                    // An empty page shows the empty view and skips checkLoadMore.
                    recyclerViewLocation.viewResultLoad.showEmpty();
                } else {
                    Debug.logError(tag, "size data = " + albumData.data.size());
                    Debug.logError(tag, "has next = " + albumData.metadata.has_next);
                    adapter.addDataList(albumData.data);
                    checkLoadMore(albumData.metadata.has_next);
                }
            }
        }
    }

    @Override
    public void onReset() {
        // page is reset before loadData runs, because loadData reads page to build the request.
        page = 1;
        if (adapter != null) {
            adapter.clearAllData();
        }
        loadData();
    }
}
