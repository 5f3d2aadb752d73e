/*
 * Shows a category screen with a search bar titled by the category, a quick menu of subcategories,
 * a filter button and a list of locations loaded from the server. onCreate fills the starting
 * fields through initValue, builds the views, then loads either the main location set or, when
 * isLoadMain is false, a plain page through loadData. onReset clears the list and reloads the same
 * way. It is the shared path for a retry after a disconnect, a new sort choice from the event bus
 * and a fresh device location. Bus events reach the screen only between onResume and onPause.
 */
package com.melrovik.hip.at;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.model.FilterObj;
import com.melrovik.hip.model.KeyObj;
import com.melrovik.hip.model.LocationMainData;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.MessageEvent;
import com.melrovik.hip.util.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtCateMainDetails extends AtBase {
    private String tag = AtCateMainDetails.class.getSimpleName();

    @BindView(R.id.item_at_cate_main_search_edt)
    EditText   edtSearch;
    /**
     * Items for the quick menu, set in initValue; a subclass can override initValue to show a
     * different list.
     */
    public ArrayList<ChildObj> listMenu;
    public String      sTitle           = "";
    @BindView(R.id.item_at_cate_main_search_img_add)
    ImageView  imgAdd;
    /**
     * Passed to setIsMasterCateQuickMenu in initView so the quick menu knows whether it lists
     * top-level categories.
     */
    public boolean isMasterCate         = true;
    @BindView(R.id.at_cate_main_details_tv_filter)
    TextView   tvFilter;

    /**
     * Chooses between loadDataMain and loadData, both on first load and on every onReset.
     */
    public boolean isLoadMain           = true;
    /**
     * Runs before initView, so listMenu, sTitle and filterObj already hold values when the views
     * read them.
     */
    public void initValue() {
        listMenu = GlobalInstance.getInstance().getListCate(this);
        sTitle = AtCateMainDetails.this.getString(R.string.lamdep);
        filterObj = new FilterObj();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_cate_main_details);
        ButterKnife.bind(this);

        // Order matters: initView reads listMenu, sTitle, isMasterCate, promotion and filterObj,
        // so initValue must fill them first.
        initValue();
        initView();
        if (isLoadMain) {
            loadDataMain();
        } else {
            loadData();
        }
    }

    private void initView() {
        initBntBack(R.id.item_at_cate_main_search_img_back);

        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuCreateLocationAlbum(imgAdd);
            }
        });

        // Tapping the search row or the text field opens the search screen with the current filter
        // instead of letting the user type here.
        LinearLayout ll = (LinearLayout) findViewById(R.id.item_at_cate_main_search_ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.gotoAtSearch(AtCateMainDetails.this, filterObj);
            }
        });

        edtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.gotoAtSearch(AtCateMainDetails.this, filterObj);
            }
        });
        edtSearch.setText(sTitle);

        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickFilter();
            }
        });

        initQuickMenuRecyclerview(R.id.at_cate_main_details_rc_quick_menu, listMenu);
        setIsMasterCateQuickMenu(isMasterCate);
        setCateQuickMenuValuePromote(promotion);
        initRecyclerViewLocation(R.id.item_recyclerview_custome);

        // Sets the first look of the filter button from filterObj; onReset calls this again after
        // a filter change.
        updateStatusFilter();
    }

    /**
     * Uses the highlighted style, background, white icon and white text only when filterObj exists
     * and isApply is set; a null filterObj or an unapplied one gets the plain style with black
     * text.
     */
    private void updateStatusFilter() {
        if (filterObj != null && filterObj.isApply) {
                // setTextAppearance(int) exists only from API 23, so older devices use the
                // overload that takes a Context.
                if (Build.VERSION.SDK_INT < 23) {
                    tvFilter.setTextAppearance(AtCateMainDetails.this, R.style.item_bnt_filter);
                } else {
                    tvFilter.setTextAppearance(R.style.item_bnt_filter);
                }

                tvFilter.setBackgroundResource(R.drawable.bg_bnt_filter);
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_filter_small_w, 0, 0, 0);
                // The colour is set after the text appearance, so it is the value applied last.
                tvFilter.setTextColor(getResources().getColor(R.color.cl_app_text_white));
        }
        else {
            tvFilter.setBackgroundResource(R.drawable.bg_bnt_non_filter);
            tvFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_filter_30, 0, 0, 0);
            tvFilter.setTextColor(getResources().getColor(R.color.cl_app_text_black));
        }
    }

    public void onclickFilter() {
        // Opens the filter screen for a result with request code 0; the subcategory screen
        // overrides this to use 1.
        Utils.gotoAtFilterForResult(this, filterObj, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void loadDataMain() {
        startLoading();
        // Each load raises requestCount and keeps its own number, so a response that arrives after
        // a newer load began is ignored; for example, two quick resets give requests 1 and 2, and
        // the reply to 1 sees requestCount 2 and returns.
        final int request = ++requestCount;

        APIParam.getLocationMain(sort_by, filterObj, promotion,
                new Callback<LocationMainData>() {
                    @Override
                    public void onResponse(Call<LocationMainData> call, Response<LocationMainData> response) {
                        Debug.logError(tag, "getLocationMain OK ");
                        if (request != requestCount) return;

                        LocationMainData retData = response.body();

                        // handleDataMain also receives a null body, for example when the server
                        // answers with an error status.
                        handleDataMain(retData);

                        // Starts the follow-up page load only when the reply's metadata reports
                        // another page.
                        if (retData != null && retData.metadata != null) {
                            if (retData.metadata.has_next) {
                                loadData();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LocationMainData> call, Throwable t) {
                        Debug.logError(tag, "getLocationMain Error = " + t.getMessage() + t.getLocalizedMessage());
                        // The disconnect view leads back through onDisconnectClick, which reloads
                        // with onReset.
                        showDisconnect();
                    }
                });
    }

    @Override
    public void onDisconnectClick() {
        onReset();
    }

    /**
     * Returns to page 1, empties the adapter if it exists, refreshes the filter button for a
     * possibly changed filter, then reloads.
     */
    @Override
    public void onReset() {
        page = 1;
        if (recyclerViewLocationAdapter != null) {
            recyclerViewLocationAdapter.clearAllData();
        }
        updateStatusFilter();

        if (isLoadMain) {
            loadDataMain();
        } else {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the pair balanced and limits events
        // to when the screen is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Receives any posted object on the main thread: a KeyObj is a sort choice, and a MessageEvent
     * of the enable-location type restarts the location client.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event != null) {
            if (event instanceof KeyObj) {

                Debug.logError(tag, "onMessageEvent OK");
                KeyObj sortChoice = (KeyObj) event;

                // sort_by changes before any reload, so the next request already uses the new
                // order.
                sort_by = Utils.getValueSortBy(sortChoice.key);
                // sorting by distance needs a known location
                if (sortChoice.key == 4) {
                    if (GlobalInstance.getInstance().latLongObj != null) {
                        onReset();
                    }
                    else {
                        // With no stored position, the location client starts instead, and the
                        // reload waits for handleLocation to call onReset.
                        setUpGClient();
                    }
                }
                else {
                    onReset();
                }
            }
            else if (event instanceof MessageEvent) {
                MessageEvent messageEvent = (MessageEvent) event;
                int type = messageEvent.typeCode;
                if (type == Constants.EVENBUT_TYPE_ENALBE_LOCATION) {
                    setUpGClient();
                }
            }
        }
    }

    @Override
    public void handleLocation(Location location) {
        // The base class handles the location first, so the reload that follows can use it.
        super.handleLocation(location);
        onReset();
    }

    /**
     * GPS permission errors cause no reload and no message on this screen.
     */
    @Override
    public void onPermissionGPSerror() {

    }

}
