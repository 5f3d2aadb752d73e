/*
 * Shows a paged list of articles, filtered by a category chosen in a horizontal menu and by a sort
 * mode picked with two radio buttons. Every filter change goes through onReset, which rewinds to
 * page one, empties the list and calls loadData. loadData sends the request, and handleData
 * appends the returned page and tells the base class whether more pages exist. Category picks
 * arrive as EventBus messages, which are received only between onResume and onPause.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.AtNewsAdapter;
import com.melrovik.hip.adapter.QuickMenuNewsAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.ArticalData;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtNews extends AtBase {
    private String tag = "AtNews";

    @BindView(R.id.at_news_rc_category)
    RecyclerView rcCategory;

    @BindView(R.id.at_news_bt_tatca)
    RadioButton btTatca;

    @BindView(R.id.at_news_bt_noibat)
    RadioButton btNoibat;

    private QuickMenuNewsAdapter categoryAdapter;
    private AtNewsAdapter adapterNews;
    private ArrayList<Object> listFilter;
    private int indexFilter = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_news);
        ButterKnife.bind(this);
        // If the intent has no non-empty "Title" extra, no title is set at all; the "News"
        // fallback is used only when there is no intent.
        if (getIntent() != null) {
            String title = getIntent().getStringExtra("Title");
            if (!TextUtils.isEmpty(title)) {
                initTitleBack(title);
            }
        } else {
            initTitleBack("News");
        }

        listFilter = new ArrayList<>();
        listFilter.addAll(GlobalInstance.getInstance().getListArticleChoice(this));

        initView();

        // The first load uses sort mode 1, the same value btTatca sets when clicked.
        sort_by = Utils.getValueSortBy(1);
        loadData();
    }

    private void initView() {
        initRecyclerViewLocation(R.id.item_recyclerview_custome);

        initRecyclerViewHorizal(rcCategory);

        categoryAdapter = new QuickMenuNewsAdapter(this,
                GlobalInstance.getInstance().getListCateNews(this));
        rcCategory.setAdapter(categoryAdapter);

        btTatca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort_by = Utils.getValueSortBy(1);
                onReset();
            }
        });
        btNoibat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort_by = Utils.getValueSortBy(2);
                onReset();
            }
        });
    }

    // =====use list recycler=====

    @Override
    public void setAdapterRecyclerView() {
        // The adapter starts with no data; handleData fills it page by page through addData.
        adapterNews = new AtNewsAdapter(this, null);
        recyclerViewLocation.recyclerView.setAdapter(adapterNews);

    }

    @Override
    public void onReset() {
        // Page and list are reset together before loading, so the first page of the new filter is
        // not appended after rows from the old one.
        page = 1;
        if (adapterNews != null) {
            adapterNews.clearAllData();
        }
        loadData();
    }

    @Override
    public void loadData() {
        startLoading();
        // Each call takes a new ticket, and a response is used only if no later loadData started
        // meanwhile. For example, tapping both buttons quickly issues requests 1 and 2; if request
        // 1 answers last, it is dropped. Failures are not checked against the ticket.
        final int request = ++requestCount;

        APIParam.getListArtical(keyword, category, sort_by, page,
                new Callback<ArticalData>() {
                    @Override
                    public void onResponse(Call<ArticalData> call, Response<ArticalData> response) {
                        Debug.logError(tag, "getListArtical OK ");
                        if (request != requestCount) return;
                        handleData(response.body());
                    }

                    @Override
                    public void onFailure(Call<ArticalData> call, Throwable t) {
                        Debug.logError(tag, "getListArtical Error");
                        showDisconnect();
                    }
                });
    }


    public void handleData(ArticalData data) {
        hideProgress();
        // A missing body or status shows the empty view only on page 1, so rows already shown stay
        // when a later page comes back empty.
        if (data == null || TextUtils.isEmpty(data.status)) {
            if (page == 1) {
                recyclerViewLocation.viewResultLoad.showEmpty();
            }
            return;
        }
        // Any status other than "success" leaves the list unchanged once the progress indicator is
        // hidden.
        if (data.status.equals("success")) {
            if (data.data == null || data.data.size() == 0) {
                Debug.logError(tag, "size data empty ");
                recyclerViewLocation.viewResultLoad.showEmpty();
            } else {
                Debug.logError(tag, "size data = " + data.data.size());
                Debug.logError(tag, "has next = " + data.metadata.has_next);
                adapterNews.addData(data.data);
                checkLoadMore(data.metadata.has_next);
            }
        }
    }

// ============Event Bus============

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregister in onPause because EventBus rejects registering
        // the same subscriber twice; category picks made while paused are not seen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChildObj obj) {
        if (obj != null) {
            // A positive id sets category from the id through the same helper used for sort_by,
            // and any other id sets category to an empty string; both cases reload from page one.
            if (obj.id > 0) {
                Debug.logError(tag, "onMessageEvent OK");
                category = Utils.getValueSortBy(obj.id);
                onReset();
            } else {
                category = "";
                onReset();
            }
        }
    }
}
