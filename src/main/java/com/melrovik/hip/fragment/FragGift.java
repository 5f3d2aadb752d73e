/*
 * Shows the gift catalogue as a paged list under a header with the signed-in user's name, points
 * and avatar. The sort choices come from the config's gift_sort_choices. Picking one in a
 * single-choice dialog rebuilds sort_by and calls onReset, which empties the adapter and then
 * hands over to BaseFragment's reset. Each loadData call takes a request number so that only the
 * newest response fills the adapter. The header is drawn from the cached user on resume, and drawn
 * again when the user-detail request returns newer data.
 */
package com.melrovik.hip.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.adapter.GiftAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.GiftListData;
import com.melrovik.hip.model.KeyObj;
import com.melrovik.hip.model.UpdateUserData;
import com.melrovik.hip.model.UserObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragGift extends BaseFragment {
    private GiftAdapter adapter;
    private String tag = "FragGift";
    private LinearLayout linearUser;
    private CircleImageView imgUserProfile;
    private TextView tvUsername, tvUserPoint, tvSort;
    private UserObj userObj;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_gift, container, false);
        initRecyclerViewLocation(view, R.id.item_recyclerview_custome);
        // The adapter is created once per fragment instance, so a recreated view reattaches the
        // same adapter; onReset clears the rows it already holds and loads page 1 again.
        if (adapter == null)
            adapter = new GiftAdapter(getContext(), null);
        recyclerViewLocation.recyclerView.setAdapter(adapter);
        // Sort choices are read from the cached config each time the view is created, and the
        // dialog's row indices map straight into this list.
        listSort = GlobalInstance.getInstance().getConfigObj(getContext()).gift_sort_choices;
        initView(view);
        // Runs after the adapter exists, because onReset calls adapter.clearData first.
        onReset();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached user is drawn at once so the header is not blank while getInfoUser waits for
        // the server. If that request fails, the cached values stay on screen.
        userObj = GlobalInstance.getInstance().getUser(getContext());
        updateUser();
        getInfoUser();
    }

    private void getInfoUser() {
        // Only a positive user id starts the request. Without one, the header stays as the cached
        // user drew it, and it is hidden when that user is null.
        if (GlobalInstance.getInstance().getUserIDInt() > 0) {
            APIParam.getUserDetail(GlobalInstance.getInstance().getUserID(), new Callback<UpdateUserData>() {
                @Override
                public void onResponse(Call<UpdateUserData> call, Response<UpdateUserData> response) {
                    UpdateUserData updateUserData = response.body();
                    // A body is used only when it parses, its status is exactly "success" and data
                    // is present. Anything else, like onFailure, leaves the header unchanged.
                    if (updateUserData != null && !TextUtils.isEmpty(updateUserData.status) && "success".equals(updateUserData.status)) {
                        if (updateUserData.data != null) {
                            // FragHome's greeting reads this same shared field, so it sees the
                            // refreshed user too.
                            GlobalInstance.getInstance().userProfile.user = updateUserData.data;
                            userObj = updateUserData.data;
                            updateUser();
                        }
                    }
                }

                @Override
                public void onFailure(Call<UpdateUserData> call, Throwable t) {
                }
            });
        }
    }

    private void initView(View rootView) {
        linearUser = (LinearLayout) rootView.findViewById(R.id.item_user_point_linear);
        imgUserProfile = (CircleImageView) rootView.findViewById(R.id.profile_image);
        tvUsername = (TextView) rootView.findViewById(R.id.item_user_point_tv_username);
        tvUserPoint = (TextView) rootView.findViewById(R.id.item_user_point_tv_point);
        //filter
        tvSort = (TextView) rootView.findViewById(R.id.frag_gift_tv_sort_type);
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexType marks the checked row. At its initial -1 the dialog opens with no row
                // checked.
                showDialogFilterObj(indexType, listSort, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen key is wrapped in square brackets, so a key of price becomes
                        // [price]. The label shown on tvSort is the value at the same index.
                        sort_by = "[" + listSort.get(which).key + "]";
                        tvSort.setText(listSort.get(which).value);
                        dialog.dismiss();
                        // The dialog is dismissed first, and then onReset restarts the list under
                        // the new sort.
                        onReset();
                    }
                });
            }
        });
    }

    private int indexType = -1;
    private ArrayList<KeyObj> listSort;

    public void showDialogFilterObj(int indexSelected, ArrayList<KeyObj> list, DialogInterface.OnClickListener listener) {
        // A null or empty choice list shows no dialog, so taps on tvSort then do nothing.
        if (list != null && list.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            String[] data = new String[list.size()];
            // Labels are copied in list order, so the which index given to the listener addresses
            // the same KeyObj.
            for (int i = 0; i < list.size(); i++) {
                data[i] = list.get(i).value;
            }
            builder.setSingleChoiceItems(data, indexSelected, listener);
            // The negative button has no listener; it only closes the dialog and keeps the current
            // sort.
            builder.setNegativeButton(getString(R.string.huy), null);
            builder.create().show();
        }
    }

    private void updateUser() {
        // Guards calls made from the user-detail callback, which can arrive after the fragment has
        // left its activity.
        if (isAdded()) {
            if (userObj != null) {
                linearUser.setVisibility(View.VISIBLE);
                tvUsername.setText(userObj.fullname);
                tvUserPoint.setText(Utils.NubmerFormatText(userObj.point));
                // Without an avatar URL, the image view keeps whatever it showed before.
                if (userObj.avatar != null && !TextUtils.isEmpty(userObj.avatar.url))
                    Glide.with(this).load(userObj.avatar.url).into(imgUserProfile);
            } else
                linearUser.setVisibility(View.GONE);

        }
    }

    @Override
    public void loadData() {
        startLoading();
        // Each call bumps requestCount and keeps its own number. For example, if a sort change
        // starts request 5 while request 4 is in flight, 4's response finds requestCount at 5 and
        // returns early, so its stale rows never join the new list.
        final int request = ++requestCount;
        APIParam.getListGift(page, 1, sort_by, new Callback<GiftListData>() {
            @Override
            public void onResponse(Call<GiftListData> call, Response<GiftListData> response) {
                if (request != requestCount) return;
                hideProgress();
                GiftListData giftListData = response.body();
                Debug.logError(tag, "getListGift OK");
                if (giftListData != null && "success".equals(giftListData.status)) {
                    if (giftListData.data != null && giftListData.data.size() > 0) {
                        adapter.addListData(giftListData.data);
                        // has_next from the response metadata is handed to checkLoadMore to decide
                        // about further pages.
                        checkLoadMore(giftListData.metadata.has_next);
                    } else {
                        // An empty page after the first leaves the rows already shown untouched.
                        // Only an empty first page shows the empty state.
                        if (page == 1) {
                            Debug.logError(tag, "size data empty ");
                            recyclerViewLocation.viewResultLoad.showEmpty();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GiftListData> call, Throwable t) {
                showDisconnect();
                Debug.logError(tag, "getListGift Error");
            }
        });
    }

    @Override
    public void onReset() {
        // Rows are cleared before the base reset, so the old sort's items are gone before any new
        // page is added.
        adapter.clearData();
        super.onReset();
    }
}
