/*
 * Shows the locations of one album in the location list provided by the base activity, loaded from
 * the album detail endpoint. onCreate reads the AlbumObj from the intent, sets the title, builds
 * the list and starts the first load. setAdapterRecyclerView then hands the album to the list
 * adapter, and loadData passes each reply on to handleData.
 */
package com.melrovik.hip.at;

import android.os.Bundle;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.AlbumObj;
import com.melrovik.hip.model.LocationData;
import com.melrovik.hip.util.Debug;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtLocationYouLike extends AtBase {
    private AlbumObj albumObj;
    private String tag = "AtLocationYouLike";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_location_you_like);
        albumObj = (AlbumObj) getIntent().getSerializableExtra(AlbumObj.class.getName());
        // A missing album gives an empty title.
        initTitleBack(albumObj != null ? albumObj.name : "");
        initView();
        loadData();
    }

    private void initView() {
        initRecyclerViewLocation(R.id.item_recyclerview_custome);
    }

    @Override
    public void setAdapterRecyclerView() {
        super.setAdapterRecyclerView();
        setTypeLocation(4);
        recyclerViewLocationAdapter.setAlbum(albumObj);
    }

    @Override
    public void loadData() {
        startLoading();
        // The request uses the album id together with the base activity's current page and sort_by
        // values.
        APIParam.getAlumDetail(albumObj.id, page, sort_by, new Callback<LocationData>() {
            @Override
            public void onResponse(Call<LocationData> call, Response<LocationData> response) {
                Debug.logError(tag, "getAlumDetail OK ");
                // The body is passed on as it is, null included, to the base handleData.
                handleData(response.body());
            }

            @Override
            public void onFailure(Call<LocationData> call, Throwable t) {
                Debug.logError(tag, "getAlumDetail Error");
                // On failure the disconnect state is shown instead of data.
                showDisconnect();
            }
        });
    }
}
