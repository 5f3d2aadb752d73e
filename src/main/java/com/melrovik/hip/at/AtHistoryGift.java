/*
 * Lists the user's gift redemption history page by page in the recycler view set up through
 * AtBase. loadData requests the current page and appends the returned items to the adapter. It
 * shows the empty state only when page 1 has none, and passes has_next to checkLoadMore. A network
 * failure shows the disconnect state plus an alert, while a reply without a "success" status only
 * hides the progress.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.text.TextUtils;

import com.melrovik.hip.adapter.HistoryGiftAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.HistoryGiftData;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtHistoryGift extends AtBase {
    private String tag = "AtHistoryGift";
    private HistoryGiftAdapter historyGiftAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_history_gift);
        initView();
        initTitleBack(getString(R.string.lichsudoiqua));

    }

    private void initView(){
        // Prepares the shared list view before the first loadData call.
        initRecyclerViewLocation(R.id.item_recyclerview_custome);

        loadData();
    }

    @Override
    public void setAdapterRecyclerView() {
        // Starts with no items; each page from loadData is appended through addDataList, so pages
        // accumulate.
        historyGiftAdapter = new HistoryGiftAdapter(this, null);
        recyclerViewLocation.recyclerView.setAdapter(historyGiftAdapter);
    }

    @Override
    public void loadData() {
        startLoading();
        APIParam.getHistoryGift(page, new Callback<HistoryGiftData>() {
            @Override
            public void onResponse(Call<HistoryGiftData> call, Response<HistoryGiftData> response) {
                Debug.logError(tag, "getHistoryGift OK = ");
                hideProgress();
                HistoryGiftData historyGiftData = response.body();
                if(historyGiftData != null){
                    if(!TextUtils.isEmpty(historyGiftData.status) && "success".equals(historyGiftData.status)){
                        if(historyGiftData.data != null && historyGiftData.data.size() != 0) {
                            historyGiftAdapter.addDataList(historyGiftData.data);
                        } else {
                            // An empty later page only means the end of the list, so the empty
                            // view appears only when page 1 has no items.
                            if(page == 1){
                                Debug.logError(tag, "size data empty ");
                                recyclerViewLocation.viewResultLoad.showEmpty();
                            }
                        }
                        // Runs for every success reply, empty or not, so has_next is passed on
                        // even when the page had no items.
                        checkLoadMore(historyGiftData.metadata.has_next);
                    }
                }
            }

            @Override
            public void onFailure(Call<HistoryGiftData> call, Throwable t) {
                showDisconnect();
                Debug.logError(tag, "getHistoryGift Error = ");
                Utils.alertErrorNetwork(AtHistoryGift.this);
            }
        });
    }


}
