/*
 * Lists locations similar to one location whose id arrives in the launching intent, using the list
 * and paging set up by the base class. Nothing is requested when the id is missing or not
 * positive.
 */
package com.melrovik.hip.at;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.LocationData;
import com.melrovik.hip.util.Debug;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtRelatedLocation extends AtBase {
    private String tag = "AtRelatedLocation";
    /**
     * Zero means no id was passed; getIntExtra also returns it as the default.
     */
    private int idLocation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_related_location);
        ButterKnife.bind(this);

        idLocation = getIntent().getIntExtra("EXTRA_ID_LOCATION", 0);

        initView();
    }

    private void initView() {
        initTitleBack(getString(R.string.diadiemtuongtu));
        initRecyclerViewLocation(R.id.item_recyclerview_custome);
        // Guards against an absent extra, so the list stays empty rather than querying with id 0.
        if (idLocation > 0)
            loadData();
    }

    @Override
    public void loadData() {
        // show dialog process
        startLoading();
        // page is inherited state, so a later load-more call fetches the next page for the same
        // id.
        APIParam.getLocationSimilar(idLocation, page, new Callback<LocationData>() {
            @Override
            public void onResponse(Call<LocationData> call, Response<LocationData> response) {
                Debug.logError(tag, "getListLocation OK = ");
                // The body is passed on as is, including when it is null.
                handleData(response.body());
            }

            @Override
            public void onFailure(Call<LocationData> call, Throwable t) {
                // A network failure shows the disconnect view instead of the list.
                showDisconnect();
                Debug.logError(tag, "getListLocation Error");
            }
        });
    }

}
