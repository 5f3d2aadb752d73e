/*
 * Base for paged list screens: initRecyclerViewLocation binds a RecyclerviewCustom's load-more,
 * swipe-refresh and retry events to the page counter and to the loadData hook that a subclass
 * fills in. Load-more advances page before loading, while swipe and retry go back to page 1
 * through onReset. startLoading and hideProgress switch the list's loading flag and progress views
 * around each request, and checkLoadMore turns paging on or off from the answer. The public filter
 * fields are for subclasses to put in their requests.
 */
package com.melrovik.hip.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.util.Debug;
import com.norlevo.customview.RecyclerviewCustom;

abstract class BaseFragment extends Fragment {
    private TextView tvTitle;
    private TextView tvRightBnt;
    private ImageView imgRight;
    public RecyclerviewCustom recyclerViewLocation;
    private String tag = "BaseFragment";

    /**
     * 1-based: onReset sets 1 and each load-more adds one before loadData, so the first scroll to
     * the end asks for page 2.
     */
    public int page = 1;
    public String keyword = "";
    public String category = "";
    public String sort_by = "";
    public String promotion = "";
    /**
     * Number of list requests sent. An answer is shown only if no request was sent after it, so a
     * late page of the list shown before (another tab or sort) is not appended to the cleared list.
     */
    public int requestCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    abstract public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public void initTitle(View view, String title) {
        tvTitle = (TextView) view.findViewById(R.id.item_title_back_tv_title);
        tvTitle.setText(title);
    }

    public ImageView initTitleRightIcon(View v, int res, View.OnClickListener onClickListener) {
        imgRight = (ImageView) v.findViewById(R.id.item_title_back_img_right);
        if (res > 0) {
            imgRight.setImageResource(res);
        }
        imgRight.setOnClickListener(onClickListener);
        imgRight.setVisibility(View.VISIBLE);
        return imgRight;
    }

    /**
     * startLoading and hideProgress use recyclerViewLocation without a null check, so this must
     * run first; showDisconnect and checkLoadMore skip when it is null.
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
                onReset();
            }
        });

    }

    /**
     * Only the counter goes back to 1 here; rows already shown stay, so an override that shows a
     * fresh list must clear them itself, as FragCollection does.
     */
    public void onReset() {
        page = 1;
        loadData();
    }

    public void loadData() {
    }

    public void startLoading() {
        recyclerViewLocation.setIsLoading(true);
        recyclerViewLocation.viewResultLoad.showProgress();
    }

    public void hideProgress() {
        recyclerViewLocation.setIsLoading(false);
        recyclerViewLocation.viewResultLoad.hideAll();
        // Also stops the swipe-refresh spinner started by a pull, so the gesture ends when the
        // answer comes.
        recyclerViewLocation.swipe.setRefreshing(false);
    }

    public void showDisconnect() {
        if (recyclerViewLocation != null) {
            recyclerViewLocation.viewResultLoad.showDisconnect();
        }
    }

    public void checkLoadMore(boolean hasNext) {
        if (recyclerViewLocation != null) {
            recyclerViewLocation.setIsLoadMore(hasNext);
        }
    }
}
