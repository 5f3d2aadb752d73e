/*
 * Shows point-history records from getHistoryUserPoint as a paged list. onCreate sets the layout,
 * prepares the inherited list view and issues the first request. Each successful response is
 * appended to a HistoryPointReceiveAdapter, and the server's has_next flag is passed to
 * checkLoadMore. The inherited page counter selects which page the server returns.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.text.TextUtils;

import com.melrovik.hip.adapter.HistoryPointReceiveAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.HistoryUserPointData;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtHistoryPointReceive extends AtBase {
    private HistoryPointReceiveAdapter historyPointAdapter;

    /**
     * Log tag passed to every Debug.logError call in this class.
     */
    private String tag = "AtHistoryGift";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_history_gift);
        initView();
        initTitleBack(getString(R.string.lichsutichdiem));
    }

    private void initView() {
        // List setup comes before loadData because the response callback uses recyclerViewLocation
        // and historyPointAdapter.
        initRecyclerViewLocation(R.id.item_recyclerview_custome);
        loadData();
    }

    @Override
    public void setAdapterRecyclerView() {
        // Passes null as the initial list; rows arrive only through addDataList in loadData.
        historyPointAdapter = new HistoryPointReceiveAdapter(this, null);
        recyclerViewLocation.recyclerView.setAdapter(historyPointAdapter);
    }

    @Override
    public void loadData() {
        startLoading();
        APIParam.getHistoryUserPoint(page, new Callback<HistoryUserPointData>() {
            @Override
            public void onResponse(Call<HistoryUserPointData> call, Response<HistoryUserPointData> response) {
                Debug.logError(tag, "getHistoryGift OK = ");
                hideProgress();
                HistoryUserPointData historyUserPointData = response.body();
                // Only a body whose status is exactly "success" is used. A null body, a missing
                // status or any other status leaves the list unchanged and skips checkLoadMore,
                // with the progress already hidden.
                if (historyUserPointData != null && !TextUtils.isEmpty(historyUserPointData.status) && historyUserPointData.status.equals("success")) {
                    if (historyUserPointData.data == null || historyUserPointData.data.size() == 0) {
                        // An empty result shows the empty view only on the first page. An empty
                        // later page, such as page 3, adds nothing and the existing rows stay.
                        if (page == 1) {
                            Debug.logError(tag, "size data empty ");
                            recyclerViewLocation.viewResultLoad.showEmpty();
                        }
                    } else
                        historyPointAdapter.addDataList(historyUserPointData.data);

                    // Runs for empty and non-empty pages alike, passing on the server's has_next
                    // flag.
                    checkLoadMore(historyUserPointData.metadata.has_next);

                }
            }

            @Override
            public void onFailure(Call<HistoryUserPointData> call, Throwable t) {
                // On a network failure this shows the disconnect state and a network error alert.
                // The page counter is not changed, so a retry requests the same page.
                showDisconnect();
                Debug.logError(tag, "getHistoryGift Error = " + t.getLocalizedMessage());
                Utils.alertErrorNetwork(AtHistoryPointReceive.this);
            }
        });
    }
}
