/*
 * Shows a paged album list that switches between two sources: a per-user album query and a
 * saved-album query, chosen by isSave. Each toggle button sets the adapter's collection type and
 * calls onReset, which clears the adapter, returns to page 1 and calls loadData. loadData tags
 * every request with a fresh requestCount value so that a late response from an older request is
 * dropped. handleData appends results, refreshes the two shortcut labels from the adapter's system
 * albums on the first page, and passes the has_next flag to checkLoadMore.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.AtCollectionAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.AlbumData;
import com.melrovik.hip.model.AlbumObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtPrivateCollection extends AtBase {
    private AtCollectionAdapter adapter;
    private String tag = AtPrivateCollection.class.getSimpleName();
    @BindView(R.id.at_private_collection_bnt_bosutapdatao)
    RadioButton bntDatao;
    @BindView(R.id.at_private_collection_bnt_bosutapdaluu)
    RadioButton bntDaluu;
    @BindView(R.id.at_private_collection_linear_like)
    LinearLayout linearLike;
    @BindView(R.id.at_private_collection_tv_muonden)
    TextView tvMuonden;
    @BindView(R.id.at_private_collection_tv_yeuthich)
    TextView tvYeuThich;

    /**
     * Holds the adapter's system albums from the last first-page load; index 0 feeds tvMuonden and
     * index 1 feeds tvYeuThich.
     */
    private ArrayList<AlbumObj> listYeuthich;
    /**
     * False sends loadData to getAlbum and lets checkNumYeuthichAndMuonden run; true sends it to
     * getAlbumSave and skips the shortcut refresh.
     */
    private boolean isSave = false;
    private String view_all = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_private_collection);
        ButterKnife.bind(this);
        initTitleBack(getString(R.string.bosuutapcanhan));
        initView();
        loadData();
    }

    private void initView() {
        // The click listeners below use adapter, which is assigned only in setAdapterRecyclerView.
        initRecyclerViewLocation(R.id.item_recyclerview_custome);

        bntDatao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setTypeCollection(1);
                linearLike.setVisibility(View.VISIBLE);
                isSave = false;
                // Reset rather than a plain reload, so the rows from the other tab are cleared and
                // paging restarts at 1.
                onReset();
            }
        });

        bntDaluu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setTypeCollection(2);
                linearLike.setVisibility(View.GONE);
                isSave = true;
                onReset();
            }
        });

        tvYeuThich.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 is read, so at least two albums are needed; with one album the tap does
                // nothing.
                if(listYeuthich != null && listYeuthich.size() > 1){
                    Utils.gotoAtLocationYouLike(AtPrivateCollection.this, listYeuthich.get(1));
                }
            }
        });

        tvMuonden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listYeuthich !=null && listYeuthich.size() > 0){
                    Utils.gotoAtLocationYouLike(AtPrivateCollection.this, listYeuthich.get(0));
                }
            }
        });
    }

    @Override
    public void setAdapterRecyclerView() {
        // Starts with no data and type 1, which matches the default isSave value of false.
        adapter = new AtCollectionAdapter(AtPrivateCollection.this, null, 1);
        recyclerViewLocation.recyclerView.setAdapter(adapter);
        adapter.setTypeCollection(1);
        adapter.setTypeLayout(1);
    }

    @Override
    public void loadData() {
        startLoading();
        // Example: a tab switch while request 3 is pending raises the counter to 4, so the answer
        // to request 3 fails the check below and is ignored.
        final int request = ++requestCount;
        if(!isSave){
            // With no logged-in user, 0 is sent as the user id.
            int userId = 0;
            if(GlobalInstance.getInstance().userProfile.user != null){
                userId = GlobalInstance.getInstance().userProfile.user.id;
            }
            APIParam.getAlbum(keyword, page, userId, sort_by, view_all, new Callback<AlbumData>() {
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
        }else{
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

    public void handleData(AlbumData body){
        hideProgress();
        // An HTTP error status has no body; it is shown as a failed request is.
        if(body == null){
            showDisconnect();
            return;
        }
        // Any other status leaves the list unchanged, and the progress indicator is already
        // hidden.
        if(body.status.equals("success")){
            // A null or empty list shows the empty view instead of appending.
            if(body.data != null && body.data.size() != 0){
                Debug.logError(tag, "size data = " + body.data.size());
                Debug.logError(tag, "has next = " + body.metadata.has_next);
                adapter.addDataList(body.data);
                // Runs after addDataList, so getAlbumSave can read the albums that were just
                // added.
                checkNumYeuthichAndMuonden();
                checkLoadMore(body.metadata.has_next);
            }
            else {
                Debug.logError(tag, "size data empty ");
                recyclerViewLocation.viewResultLoad.showEmpty();
            }
        }
    }

    @Override
    public void onReset() {
        // Resetting page to 1 also lets checkNumYeuthichAndMuonden refresh the labels on the next
        // response.
        page = 1;
        if(adapter != null)
            adapter.clearAllData();
        loadData();
    }

    // The first two system albums back the "muon den" and "yeu thich" shortcuts
    private void checkNumYeuthichAndMuonden() {
        // Only first-page responses in the non-saved mode update the labels; later pages only
        // append.
        if(page == 1 && !isSave){
            listYeuthich = adapter.getAlbumSystem();
            if(listYeuthich !=null && listYeuthich.size() > 0){
                // The label is the album name followed by its location count in parentheses, e.g.
                // a name and 12 become "name (12)".
                tvMuonden.setText(listYeuthich.get(0).name + " ("+listYeuthich.get(0).total_location+")");
                if(listYeuthich.size() > 1){
                    tvYeuThich.setText(listYeuthich.get(1).name + " ("+listYeuthich.get(1).total_location+")");
                }else{
                    tvYeuThich.setVisibility(View.GONE);
                }
            }else{
                tvMuonden.setVisibility(View.GONE);
                tvYeuThich.setVisibility(View.GONE);
            }
        }
    }
}
