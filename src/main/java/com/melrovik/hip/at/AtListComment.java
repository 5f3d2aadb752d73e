/*
 * Lists the ratings of one location page by page; the location comes from the starting Intent as a
 * serialized LocationObj. onCreate binds the views, points the inherited recyclerViewLocation at
 * the bound list and wires load-more, swipe refresh and retry to the page counter. It then issues
 * the first request. Each response goes through handleData, which creates the CommentAdapter on
 * the first successful page and appends to it afterwards.
 */
package com.melrovik.hip.at;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.CommentAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.CommentData;
import com.melrovik.hip.model.LocationObj;
import com.melrovik.hip.util.Debug;
import com.norlevo.customview.RecyclerviewCustom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtListComment extends AtBase {
    @BindView(R.id.at_list_comment_rc) RecyclerviewCustom rcComment;

    private CommentAdapter commentAdapter;

    private String tag = AtListComment.class.getName();
    LocationObj locationObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.at_list_comment);
        ButterKnife.bind(this);
        initTitleBack(getString(R.string.binhluan));

        // The extra is keyed by the LocationObj class name. loadData reads locationObj.id on every
        // request, so the caller must supply this extra.
        locationObj = (LocationObj) getIntent().getSerializableExtra(LocationObj.class.getName());

        // Must follow ButterKnife.bind, which fills rcComment. The inherited recyclerViewLocation
        // used by onReset and handleData then refers to this list.
        recyclerViewLocation = rcComment;
        recyclerViewLocation.setVerticalScroll();
        recyclerViewLocation.initLoadmore();
        recyclerViewLocation.setListenerEventRecyclerViewCustom(new RecyclerviewCustom.OnRecyclerViewCustomListener() {
            @Override
            public void onLoadMore() {
                Debug.logError(tag, "on load more");
                // The page is advanced before loading, so the next page is requested, e.g. page 2
                // after page 1.
                page++;
                loadData();
            }

            @Override
            public void onRefressSwipe() {
                onReset();
            }

            @Override
            public void onDisConnectClick() {
                // Retry repeats the current page without changing the page counter.
                loadData();
            }

        });

        loadData();
    }

    @Override
    public void onReset() {
        page = 1;
        // Clears the rows but keeps the adapter, so the page 1 response is appended through
        // addDataObj instead of creating a new adapter.
        if (recyclerViewLocation.recyclerView.getAdapter() != null) {
            ((CommentAdapter) recyclerViewLocation.recyclerView.getAdapter()).clearAllData();
        }
        loadData();
    }

    public void handleData(CommentData commentData) {
        hideProgress();
        // The literal comes first, so a null status simply fails the comparison. On a null body or
        // any other status nothing changes beyond hiding the progress.
        if (commentData != null && "success".equals(commentData.status)) {
            // The first successful response creates the adapter with its rows; later ones append
            // to the adapter already set.
            if (recyclerViewLocation.recyclerView.getAdapter() == null) {
                commentAdapter = new CommentAdapter(this, commentData.data);
                recyclerViewLocation.recyclerView.setAdapter(commentAdapter);
            } else {
                ((CommentAdapter) recyclerViewLocation.recyclerView.getAdapter()).addDataObj(commentData.data);
            }

        }
    }

    @Override
    public void loadData() {
        startLoading();
        APIParam.getLocationRating(locationObj.id, page, new Callback<CommentData>() {
            @Override
            public void onResponse(Call<CommentData> call, Response<CommentData> response) {
                Debug.logError(tag, "getListLocation OK ");
                handleData(response.body());
            }

            @Override
            public void onFailure(Call<CommentData> call, Throwable t) {
                Debug.logError(tag, "getListLocation Error");
                // Failure only shows the disconnect state; the page counter and rows are left as
                // they are.
                showDisconnect();

            }
        });
    }

}
