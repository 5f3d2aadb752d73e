/*
 * Shows album lists in three tabs: two public lists sorted by Utils.getValueSortBy(5) or (1), and
 * the saved albums, which need a login. A tab change sets the sort or isSave, then onReset clears
 * the adapter and loads page 1. loadData picks getAlbum or getAlbumSave by isSave and numbers each
 * request with the inherited requestCount, so only the latest answer reaches handleData, which
 * appends the albums and sets load-more from metadata.has_next.
 */
package com.melrovik.hip.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.melrovik.hip.adapter.AtCollectionAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.at.AtMain;
import com.melrovik.hip.customv.SegmentedRadioGroup;
import com.melrovik.hip.model.AlbumData;
import com.melrovik.hip.model.FilterObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.Utils;
import com.norlevo.customview.RecyclerviewCustom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragCollection extends BaseFragment {
    private AtCollectionAdapter adapter;

    private SegmentedRadioGroup segmentedRadioGroup;

    private RadioButton bntNoibat;
    private RadioButton bntMoinhat;
    private RadioButton bntDaluu;

    private String tag = "FragCollection";

    /**
     * This field and page, keyword, category and sort_by below hide BaseFragment's fields of the
     * same names; only this class's code reads them, and it overrides every base method that uses
     * page or recyclerViewLocation, so paging here runs on these copies. requestCount is not
     * redeclared and stays shared.
     */
    public RecyclerviewCustom recyclerViewLocation;
    /**
     * True while the saved tab shows; getAlbumSave then gets only page, so keyword and sort_by are
     * not sent.
     */
    private boolean isSave = false;

    public int page = 1;
    public String keyword = "";
    public String category = "";
    public String sort_by = "";
    private String view_all = "";

    public FilterObj filterObj;
    /**
     * onCreateView can run again on the same instance; only the first run loads, and later ones
     * reuse the kept adapter and its rows and just hide the progress.
     */
    private boolean isFirst = true;
    /**
     * Id of the button whose list is shown; clicks on it are ignored, and a refused saved tab
     * restores it.
     */
    private int lastIdChecked = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_collection, container, false);
        initTitle(view, getString(R.string.bosuutap));
        initTitleRightIcon(view, R.drawable.ico_add_m_p, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AtMain) getActivity()).showMenuCreateLocationAlbum(v);
            }
        });

        initRecyclerViewLocation(view, R.id.item_recyclerview_custome);

        setAdapterRecyclerView();

        // radio button
        segmentedRadioGroup = ((SegmentedRadioGroup) view.findViewById(R.id.album_detail_activity_segment));

        lastIdChecked = segmentedRadioGroup.getCheckedRadioButtonId();

        bntNoibat = (RadioButton) view.findViewById(R.id.at_collection_bnt_noibat);
        bntNoibat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A RadioButton's click toggles it before the listener runs, so the group already
                // reports this button; a differing id means a real tab change.
                if (lastIdChecked != segmentedRadioGroup.getCheckedRadioButtonId()) {
                    lastIdChecked = segmentedRadioGroup.getCheckedRadioButtonId();
                    adapter.setTypeCollection(0);
                    isSave = false;
                    sort_by = Utils.getValueSortBy(5);
                    onReset();
                }
            }
        });
        bntMoinhat = (RadioButton) view.findViewById(R.id.at_collection_bnt_moinhat);
        bntMoinhat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastIdChecked != segmentedRadioGroup.getCheckedRadioButtonId()) {
                    lastIdChecked = segmentedRadioGroup.getCheckedRadioButtonId();
                    adapter.setTypeCollection(0);
                    isSave = false;
                    sort_by = Utils.getValueSortBy(1);
                    onReset();
                }
            }
        });
        bntDaluu = (RadioButton) view.findViewById(R.id.at_collection_bnt_daluu);
        bntDaluu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Utils.showAskDialogLogin returns false, the saved list is not loaded and
                // the previous button is checked again, so the tab matches the list shown.
                if (Utils.showAskDialogLogin(getActivity())) {
                    if (lastIdChecked != segmentedRadioGroup.getCheckedRadioButtonId()) {
                        lastIdChecked = segmentedRadioGroup.getCheckedRadioButtonId();
                        adapter.setTypeCollection(2);
                        isSave = true;
                        onReset();
                    }
                } else {
                    segmentedRadioGroup.check(lastIdChecked);
                }
            }
        });

        if (isFirst) {
            isFirst = false;
            // The first load uses the same sort value the bntNoibat handler sets.
            sort_by = Utils.getValueSortBy(5);
            loadData();
        } else {
            hideProgress();
        }

        return view;
    }

    /**
     * Unlike BaseFragment's version, retry calls loadData without a reset, so the failed page is
     * asked for again and the rows stay; this version also attaches the adapter.
     */
    public void initRecyclerViewLocation(View view, int id) {
        recyclerViewLocation = (RecyclerviewCustom) view.findViewById(id);
        recyclerViewLocation.setVerticalScroll();
        recyclerViewLocation.initLoadmore();
        recyclerViewLocation.setListenerEventRecyclerViewCustom(new RecyclerviewCustom.OnRecyclerViewCustomListener() {
            @Override
            public void onLoadMore() {
                Debug.logError(tag, "on load more");
                page++;
                loadData();
            }

            @Override
            public void onRefressSwipe() {
                onReset();
            }

            @Override
            public void onDisConnectClick() {
                loadData();
            }
        });

        setAdapterRecyclerView();
    }

    /**
     * The adapter is made once and kept on the instance, so a new view after recreation shows the
     * rows already loaded.
     */
    public void setAdapterRecyclerView() {
        if (adapter == null) {
            adapter = new AtCollectionAdapter(getContext(), null);
        }

        recyclerViewLocation.recyclerView.setAdapter(adapter);
    }

    public void startLoading() {
        recyclerViewLocation.setIsLoading(true);
        recyclerViewLocation.viewResultLoad.showProgress();
    }

    public void hideProgress() {
        recyclerViewLocation.setIsLoading(false);
        recyclerViewLocation.viewResultLoad.hideAll();
        recyclerViewLocation.swipe.setRefreshing(false);
    }

    public void showDisconnect() {
        if (recyclerViewLocation != null) {
            recyclerViewLocation.viewResultLoad.showDisconnect();
        }
    }

    public void loadData() {
        startLoading();
        // The pre-increment numbers this request. For example, request 3 is pending when a tab
        // click clears the list and sends 4; when 3's answer arrives requestCount is 4, so it is
        // dropped instead of appended.
        final int request = ++requestCount;
        if (!isSave) {
            APIParam.getAlbum(keyword, page, 0, sort_by, view_all, new Callback<AlbumData>() {
                @Override
                public void onResponse(Call<AlbumData> call, Response<AlbumData> response) {
                    Debug.logError(tag, "getAlbum OK");
                    if (request != requestCount) return;
                    handleData(response.body());
                }

                @Override
                public void onFailure(Call<AlbumData> call, Throwable t) {
                    // Failures have no number check and show the disconnect view, whose retry
                    // reloads the same page.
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

    /**
     * Progress is hidden first so every answer ends the loading state; an answer without status
     * "success" changes nothing else. A filled page is appended: page 2 with has_next false adds
     * its albums, then turns load-more off. An empty or missing data list shows the empty view and
     * leaves the load-more flag as it was.
     */
    public void handleData(AlbumData albumData) {
        hideProgress();
        if (albumData != null && !TextUtils.isEmpty(albumData.status) && albumData.status.equals("success")) {
            if (albumData.data == null || albumData.data.size() == 0) {
                Debug.logError(tag, "size data empty ");
                recyclerViewLocation.viewResultLoad.showEmpty();
            } else {
                Debug.logError(tag, "size data = " + albumData.data.size());
                Debug.logError(tag, "has next = " + albumData.metadata.has_next);
                adapter.addDataList(albumData.data);
                checkLoadMore(albumData.metadata.has_next);
            }
        }
    }

    public void checkLoadMore(boolean hasNext) {
        if (recyclerViewLocation != null) {
            recyclerViewLocation.setIsLoadMore(hasNext);
        }
    }

    /**
     * Rows are cleared before the request so page 1 of the new tab or sort replaces the old list
     * rather than being appended to it; the null check covers a call before
     * setAdapterRecyclerView.
     */
    public void onReset() {
        page = 1;
        if (adapter != null) {
            adapter.clearAllData();
        }

        loadData();
    }


}
