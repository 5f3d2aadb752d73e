/*
 * Shows a paged list of gifts for the location and branch ids passed in the launching intent.
 * onCreate reads the ids, sets up the list through the base class and requests the current page.
 * Each successful page is appended to the adapter, and onReset goes back to page 1, empties the
 * adapter and loads again. The page and sort_by values are shared with the base class.
 */
package com.melrovik.hip.at;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.melrovik.hip.adapter.GiftAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.GiftListData;
import com.melrovik.hip.util.Debug;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtGift extends AtBase {

    private String tag = "AtGift";

    private int locationId = 0;
    private int branchId = 0;

    private GiftAdapter adapterGift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_gift);
        ButterKnife.bind(this);

        // Both ids fall back to 0 when the extra is absent and are sent to the request unchanged.
        locationId = getIntent().getIntExtra("EXTRA_ID_LOCATION", 0);
        branchId = getIntent().getIntExtra("EXTRA_ID_BRANCH", 0);

        initTitleBack(getString(R.string.quatangvavoucher));
        initView();
        loadData();
    }

    private void initView() {
        initRecyclerViewLocation(R.id.item_recyclerview_custome);
    }

    @Override
    public void setAdapterRecyclerView() {
        // The adapter starts with no data; loadData's callback appends into it, so it must exist
        // before a response arrives.
        adapterGift = new GiftAdapter(this, null);
        recyclerViewLocation.recyclerView.setAdapter(adapterGift);
    }

    @Override
    public void onReset() {
        // The page is reset and old rows are cleared before loading, so the first page replaces
        // the list instead of being added after stale rows.
        page = 1;
        if (adapterGift != null) adapterGift.clearData();
        loadData();
    }

    @Override
    public void loadData() {
        startLoading();
        APIParam.getListGiftLocation(page, 1, sort_by, locationId, branchId, new Callback<GiftListData>() {
            @Override
            public void onResponse(Call<GiftListData> call, Response<GiftListData> response) {
                hideProgress();
                GiftListData giftListData = response.body();
                Debug.logError(tag, "getListGift OK");
                // A null body or a status other than "success" leaves the list as it is and shows
                // no message, although the progress indicator has already been hidden.
                if (giftListData != null) {
                    if ("success".equals(giftListData.status)) {
                        // A non-empty page is appended, and load-more follows metadata.has_next.
                        // An empty page shows the empty view only on page 1, so an empty later
                        // page keeps the rows already shown.
                        if (giftListData.data != null && giftListData.data.size() > 0) {
                            adapterGift.addListData(giftListData.data);
                            checkLoadMore(giftListData.metadata.has_next);
                        } else if (page == 1) {
                            Debug.logError(tag, "size data empty ");
                            recyclerViewLocation.viewResultLoad.showEmpty();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<GiftListData> call, Throwable t) {
                // On a network failure the disconnect state is shown and the page number stays
                // unchanged.
                showDisconnect();
                Debug.logError(tag, "getListGift Error");
            }
        });
    }
}
