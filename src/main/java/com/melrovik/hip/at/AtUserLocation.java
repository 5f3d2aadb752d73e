/*
 * Shows a paged list of either the current user's locations or its branches, switched by two radio
 * buttons. Paging state (page, requestCount, sort_by, filterObj, promotion and the recycler view)
 * comes from AtBase. Each switch installs a fresh adapter, sets isBranch, then calls onReset,
 * which clears that adapter and loads page 1. loadData picks the endpoint from isBranch and tags
 * each call, so that replies to superseded calls are dropped.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.melrovik.hip.adapter.AtMainDetailsAdapter;
import com.melrovik.hip.adapter.BranchUserAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.BranchData;
import com.melrovik.hip.model.LocationData;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtUserLocation extends AtBase {

    private RadioButton bntDatao;
    private RadioButton bnthethong;
    private String tag = "AtUserLocation";
    /**
     * Selects both the endpoint in loadData and the adapter cleared in onReset; it starts false,
     * so the first load fetches locations.
     */
    private Boolean isBranch = false;
    private BranchUserAdapter adapterBranch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.at_user_location);
        // The initial sort value must be set before initView triggers the first load.
        sort_by  = Utils.getValueSortBy(1);
        initView();
        initTitleBack(getString(R.string.diadiemcuaban));
    }

    private void initView() {
        // Creates the recycler view before any adapter is attached or data is requested.
        initRecyclerViewLocation(R.id.item_recyclerview_custome);
        bntDatao = (RadioButton) findViewById(R.id.at_user_location_bnt_diadiemdatao);
        bntDatao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAdapterRecyclerView();
                // isBranch is set before onReset, because onReset clears the adapter chosen by
                // this flag.
                isBranch = false;
                onReset();
            }
        });
        bnthethong = (RadioButton) findViewById(R.id.at_user_location_bnt_hethongchinhanh);
        bnthethong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               setBranchAdapter();
                isBranch = true;
                onReset();
            }
        });
        loadData();
    }
    @Override
    public void onReset(){
        // Paging restarts at 1, so the next loadData fetches the first page for the current mode.
        page=1;
        if (!isBranch){
        if(recyclerViewLocationAdapter!= null) {
            recyclerViewLocationAdapter.clearAllData();
        }
        } else {
            if (adapterBranch != null){
                adapterBranch.clearAllData();
            }
        }
       loadData();
    }
    @Override
    public void setAdapterRecyclerView() {
        // A new adapter replaces the old one, so rows from the branch list are not mixed in.
        recyclerViewLocationAdapter = new AtMainDetailsAdapter(this, null);
        recyclerViewLocation.recyclerView.setAdapter(recyclerViewLocationAdapter);
        recyclerViewLocationAdapter.setIsYourLocation(true);
    }
    private void setBranchAdapter() {
        adapterBranch =  new BranchUserAdapter(this, null);
        // Branch rows are put in delete mode before the adapter is attached.
        adapterBranch.setIsDelete(true);
        recyclerViewLocation.recyclerView.setAdapter(adapterBranch);
    }

    @Override
    public void loadData() {
        startLoading();
        // Each call gets a new number. Example: the user switches modes while request 3 is in
        // flight, making this 4; the reply to 3 then sees requestCount 4 and returns early.
        final int request = ++requestCount;
        if(!isBranch) {
            APIParam.getLocationUser(GlobalInstance.getInstance().getUserIDInt(),page, sort_by, filterObj,promotion, new Callback<LocationData>() {
                @Override
                public void onResponse(Call<LocationData> call, Response<LocationData> response) {
                    Debug.logError(tag, "getListLocation OK = ");
                    if (request != requestCount) return;
                    // The body may be null here; how that is handled is left to handleData.
                    handleData(response.body());
                }

                @Override
                public void onFailure(Call<LocationData> call, Throwable t) {
                    showDisconnect();
                    Debug.logError(tag, "getListLocation Error");
                }
            });
        } else {
            APIParam.getListBranch("1","",page,new Callback<BranchData>() {
                @Override
                public void onResponse(Call<BranchData> call, Response<BranchData> response) {
                    Debug.logError(tag, "getListBranch OK");
                    if (request != requestCount) return;
                    BranchData data = response.body();
                    if (data == null) {
                        showDisconnect();
                    } else {
                        handleDataBranch(data);
                    }
                }
                @Override
                public void onFailure(Call<BranchData> call, Throwable t) {
                    Debug.logError(tag, "getListBranch ERROR");
                    showDisconnect();
                }
            });
        }

    }

    /**
     * Hides the progress indicator, then acts only on a "success" status. An empty or null list
     * shows the empty view. Otherwise the rows are appended, and has_next tells the base class
     * whether to allow loading more. When adapterBranch is null, the data is dropped.
     */
    public void handleDataBranch(BranchData branchData){
        hideProgress();
        if (branchData.status.equals("success")) {
            if(branchData.data == null || branchData.data.size()==0) {
                Debug.logError(tag,"size data empty ");
                recyclerViewLocation.viewResultLoad.showEmpty();
            } else if (adapterBranch != null){
                Debug.logError(tag,"size data = "+ branchData.data.size());
                Debug.logError(tag,"has next = " + branchData.metadata.has_next);
                adapterBranch.addDataList(branchData.data);
                checkLoadMore(branchData.metadata.has_next);
            }
        }
    }


}
