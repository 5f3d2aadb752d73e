/*
 * Serves as a base activity whose helpers subclasses call to build common screens: a title bar,
 * lists, banner sliders, maps, pick-one and pick-many dialogs, popup menus and a loading overlay.
 * The main shared flow is the paged place list. initRecyclerViewLocation wires load-more and
 * pull-to-refresh to loadData, which sends page, sort_by, promotion and filterObj to
 * APIParam.getLocation; handleData then fills the adapter, handleDataMain does the same for a
 * sectioned answer, and requestCount drops late answers. Sort and filter choices change those
 * fields and call onReset, which restarts at page 1. A separate chain finds the device position:
 * setUpGClient connects Google Play services, checks the fine-location permission and settings,
 * and stores the first fix in GlobalInstance.
 */
package com.melrovik.hip.at;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovik.hip.adapter.AtCollectionAdapter;
import com.melrovik.hip.adapter.AtMainDetailsAdapter;
import com.melrovik.hip.adapter.AtNewsAdapter;
import com.melrovik.hip.adapter.QuickMenuAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.customv.SlideBannerFrame;
import com.melrovik.hip.interfaces.ICallbackAskDialog;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.model.CityObj;
import com.melrovik.hip.model.FilterObj;
import com.melrovik.hip.model.ImgObj;
import com.melrovik.hip.model.KeyObj;
import com.melrovik.hip.model.LatLongObj;
import com.melrovik.hip.model.LocationData;
import com.melrovik.hip.model.LocationMainData;
import com.melrovik.hip.model.LocationMainObj;
import com.melrovik.hip.model.LocationObj;
import com.melrovik.hip.model.StatusObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.cunoraz.gifview.library.GifView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norlevo.customview.RecyclerviewCustom;
import com.norlevo.customview.ViewResultLoad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.events.OnBannerClickListener;
import ss.com.bannerslider.views.BannerSlider;

/**
 * Implements the Play services connection callbacks and LocationListener itself, so setUpGClient
 * and getMyLocation register this activity as the receiver of connection events and position
 * updates.
 */
public class AtBase extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Always AtBase's simple name, even in subclasses, because it names this class rather than
     * getClass(); every log line from these helpers carries it.
     */
    private String tag = AtBase.class.getSimpleName();

    /**
     * Request code for the location settings dialog started by startResolutionForResult;
     * onActivityResult matches it to retry or report an error.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS = 1;
    /**
     * Request code for the app details screen opened by openSettingLocation; onActivityResult has
     * no case for it, and the isSetting flag set alongside it is what changes later behaviour.
     */
    private static final int REQUEST_ID_SETTING_LOCATION = 2000;
    /**
     * Request code for the runtime permission prompt; onRequestPermissionsResult handles only this
     * code.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    private BannerSlider bannerSlider;
    private SlideBannerFrame slideBannerFrame;
    private ImageView imgBack;
    private ImageView imgRight;

    /**
     * Full-screen loading overlay, built on the first showDialogLoading call and reused
     * afterwards.
     */
    private Dialog dialogLoading;
    private TextView tvTitle;
    private TextView tvRightBnt;


    /**
     * Null until the first getMapAsync callback of moveMapTo, moveMapToNoMarker or initBigMap
     * runs, so getCenterLocationMap returns null before that.
     */
    public GoogleMap mMap;
    /**
     * Only moveMapToNoMarker writes this; moveMapTo and initBigMap always zoom to 16 whatever it
     * holds.
     */
    public int zoomValue = 16;
    /**
     * Target shared by the three map methods; their callbacks read it when they run, so the last
     * call's position wins.
     */
    private float mapLat;
    private float mapLng;

    private RecyclerView rcQuickMenu;
    private QuickMenuAdapter adapterQuickMenu;
    private RecyclerView rcCollection;
    private AtCollectionAdapter adapterCollection;
    private RecyclerView rcNews;
    private AtNewsAdapter adapterNews;

    /**
     * Created once by setUpGClient and kept for the activity's lifetime; getMyLocation and
     * handleLocation use it for updates and settings checks.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Set only by initViewLoadResult; onConnectionFailed checks it for null before use.
     */
    public ViewResultLoad viewResultLoad;

    //recyclerViewLocation
    public RecyclerviewCustom recyclerViewLocation;
    /**
     * Replaced by a new empty adapter on every setAdapterRecyclerView; the add and set helpers
     * below do nothing while it is null.
     */
    public AtMainDetailsAdapter recyclerViewLocationAdapter;
    /**
     * 1-based page for the next request: onLoadMore increments it before loading, onReset sets it
     * back to 1, and handleDataMain sets it to the server's page plus one.
     */
    public int page = 1;
    /**
     * loadData sends neither keyword nor category.
     */
    public String keyword = "";
    public String category = "";
    /**
     * Set from the quick sort dialog through Utils.getValueSortBy and sent with every list
     * request.
     */
    public String sort_by = "";
    public String promotion = "";
    /**
     * Number of list requests sent. An answer is shown only if no request was sent after it, so a
     * late page of the list shown before (another tab, sort or filter) is not appended to the
     * cleared list.
     */
    public int requestCount = 0;
    /**
     * Set by initMap; moveMapTo and moveMapToNoMarker dereference it, so initMap must run first.
     * initBigMap uses its own local fragment and leaves this field unchanged.
     */
    private SupportMapFragment mapFragment;
    /**
     * Comma-joined reason indexes confirmed in the report dialog; indexReportTemp collects ticks
     * while the dialog is open and is copied here only on confirm.
     */
    private String indexReport = "";
    private String indexReportTemp = "";

    /**
     * Empties the bundle before the framework writes its own state, so anything a subclass put
     * into outState before calling super is dropped and only what super adds is saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.clear();
        super.onSaveInstanceState(outState);
    }

    public void setStatusBarTranslucent(boolean makeTranslucent) {

        // From API 23 the same flags are set whatever makeTranslucent says: the app draws the bar
        // backgrounds, the status bar is not translucent but coloured transparent, and the
        // navigation bar is translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // finally change the color
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // From KitKat up to API 22 only the translucent status flag follows the argument;
            // below KitKat the window is left unchanged.
            if (makeTranslucent)
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            else
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

    }


    /**
     * Looks the title view up on each call and keeps it for getTvTitle; the layout must contain
     * item_title_back_tv_title.
     */
    public void initTitle(String title) {
        tvTitle = (TextView) findViewById(R.id.item_title_back_tv_title);
        tvTitle.setText(title);

    }

    /**
     * Takes any view id, unlike initTitleBack, and makes that image run onBackPressed when tapped.
     */
    public void initBntBack(int btnBack) {
        imgBack = (ImageView) findViewById(btnBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * A null listener falls back to onBackPressed; the back image is made visible in both cases,
     * then the title is set.
     */
    public void initTitleBack(String title, View.OnClickListener listener) {
        imgBack = (ImageView) findViewById(R.id.item_title_back_img_back);

        if (listener == null) {
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            imgBack.setOnClickListener(listener);
        }
        imgBack.setVisibility(View.VISIBLE);

        initTitle(title);
    }

    public void initTitleBack(String title) {
        initTitleBack(title, null);
    }

    /**
     * Null until initTitle or initTitleBack has run.
     */
    public TextView getTvTitle() {
        return tvTitle;
    }


    /**
     * A res of 0 or less keeps the image set in the layout; the listener is attached and the view
     * shown either way.
     */
    public ImageView initTitleRightIcon(int res, View.OnClickListener listener) {
        imgRight = (ImageView) findViewById(R.id.item_title_back_img_right);
        if (res > 0) {
            imgRight.setImageResource(res);
        }
        imgRight.setOnClickListener(listener);
        imgRight.setVisibility(View.VISIBLE);

        return imgRight;
    }

    /**
     * Null until initTitleTvRight has run.
     */
    public TextView getTvTitleRight() {
        return tvRightBnt;
    }

    public TextView initTitleTvRight(String title, View.OnClickListener listener) {
        tvRightBnt = (TextView) findViewById(R.id.item_title_back_tv_right);
        tvRightBnt.setText(title);
        tvRightBnt.setOnClickListener(listener);
        tvRightBnt.setVisibility(View.VISIBLE);

        return tvRightBnt;
    }

    /**
     * Puts the margin on all four sides of every item, so two neighbours end up 2 x margin apart
     * while list edges get it once; margin 8 gives 16 between items and 8 at the border. The
     * Context argument is not read.
     */
    public class MarginRecyclerView extends RecyclerView.ItemDecoration {

        private int margin;

        public MarginRecyclerView(Context context, int margin) {
            this.margin = margin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(margin, margin, margin, margin);
        }
    }

    /**
     * Two-column grid with the margin decoration; setHasFixedSize tells the list that adapter
     * changes do not alter its own size.
     */
    public RecyclerView initRecyclerViewGrid(int idRecyclerview, int margin) {
        RecyclerView recyclerView = (RecyclerView) findViewById(idRecyclerview);
        recyclerView.addItemDecoration(new MarginRecyclerView(this, margin));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        return recyclerView;
    }

    /**
     * Adds a zero-margin decoration; each call adds one more decoration, so call it once per list.
     */
    public void initRecyclerViewVertical(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new MarginRecyclerView(this, 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Same as initRecyclerViewVertical but scrolling sideways; the quick menu uses it.
     */
    public void initRecyclerViewHorizal(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new MarginRecyclerView(this, 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Forwards page changes and taps of the frame to the overridable hooks below.
     */
    public void setUpSlideBannerFrame(int idFrameLayout, ArrayList<ImgObj> listImage) {

        slideBannerFrame = (SlideBannerFrame) findViewById(idFrameLayout);
        slideBannerFrame.setData(listImage);
        slideBannerFrame.setListenerPageChange(new SlideBannerFrame.InterfaceViewpagerChange() {
            @Override
            public void onchangePage(int index) {
                onChangeSlideBanner(index);
            }

            @Override
            public void onClick(int index) {
                onClickSlideBanner(index);
            }
        });

        // Reports slide 0 straight away, so a subclass hook runs for the first slide before any
        // swipe.
        onChangeSlideBanner(0);
    }

    /**
     * Does nothing here; subclasses may override it. Both banner helpers call it with the tapped
     * slide's index.
     */
    public void onClickSlideBanner(int index) {

    }


    /**
     * Does nothing here; subclasses may override it. Called on each slide change and once with 0
     * from setUpSlideBannerFrame.
     */
    public void onChangeSlideBanner(int index) {

    }

    /**
     * Builds remote banners only from entries with a non-empty url, so the slider's indexes count
     * kept images: for urls a, empty, c, image c is index 1 in the slider but 2 in listImage.
     */
    public void setupBannerSlider(int idBanner, ArrayList<ImgObj> listImage) {
        bannerSlider = (BannerSlider) findViewById(idBanner);
        bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onClick(int position) {
                onClickSlideBanner(position);
            }

            @Override
            public void onChange(int index) {
                onChangeSlideBanner(index);
            }
        });

        List<Banner> remoteBanners = new ArrayList<>();
        for (int i = 0; i < listImage.size(); i++) {
            ImgObj imgObj = listImage.get(i);

            if (!TextUtils.isEmpty(imgObj.url)) {
                RemoteBanner remoteBanner = new RemoteBanner(imgObj.url);
                // The same placeholder drawable is shown while loading and when a load fails.
                Drawable drawable = getResources().getDrawable(R.mipmap.placeholder_image);
                remoteBanner.setPlaceHolder(drawable);
                remoteBanner.setErrorDrawable(drawable);
                remoteBanners.add(remoteBanner);
            }
        }

        // With no usable url the slider is left with whatever banners it already had.
        if (remoteBanners.size() > 0) {
            bannerSlider.removeAllBanners();
            bannerSlider.setBanners(remoteBanners);
            bannerSlider.setDefaultIndicator(0);
        }
    }

    /**
     * Only stores the fragment; the map itself is fetched later through getMapAsync in the move
     * methods.
     */
    public void initMap(int idMap) {
        mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(idMap));
    }

    /**
     * Delegates to moveMapTo, so it zooms to 16 and adds a marker; the zoom argument is not read.
     */
    public void initMap(int idMap, float lat, float lng, int zoom) {
        mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(idMap));
        moveMapTo(lat, lng);
    }

    public void moveMapToNoMarker(final float lat, final float lng, int zoom) {
        zoomValue = zoom;
        this.mapLat = lat;
        this.mapLng = lng;

        // The callback reads mapLat, mapLng and zoomValue when it runs, not when it was queued. A
        // second call before the map is ready therefore makes both callbacks use the latest
        // values.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                LatLng point = new LatLng(mapLat, mapLng);

                // Zooms over 2000 ms and only then moves the centre 0.003 degrees of longitude
                // west of the point, leaving the point east of the screen centre; a cancelled
                // animation skips that shift. No marker is added here.
                mMap.animateCamera(CameraUpdateFactory.zoomTo(zoomValue), 2000, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        LatLng centre = new LatLng(mapLat, mapLng - 0.003f);
                        mMap.moveCamera(CameraUpdateFactory.newLatLng(centre));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * Same zoom-then-shift as moveMapToNoMarker but with a fixed zoom of 16 and a marker at the
     * exact point; each call adds another marker and removes none.
     */
    public void moveMapTo(float lat, float lng) {
        this.mapLat = lat;
        this.mapLng = lng;

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                LatLng point = new LatLng(mapLat, mapLng);

                mMap.animateCamera(CameraUpdateFactory.zoomTo(16), 2000, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        LatLng centre = new LatLng(mapLat, mapLng - 0.003f);
                        mMap.moveCamera(CameraUpdateFactory.newLatLng(centre));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // The marker is placed as soon as the map is ready, without waiting for the camera
                // animation to end.
                mMap.addMarker(new MarkerOptions().position(point).title("Glowly"));
            }
        });
    }

    public void initBigMap(int idMap, float lat, float lng) {
        initBigMap(idMap, lat, lng, null);
    }

    /**
     * Uses a local fragment rather than the mapFragment field, zooms to 16 with the default
     * duration and then centres exactly on the point, with no shift and no marker.
     */
    public void initBigMap(int idMap, float lat, float lng, final TextView tvDanhdau) {
        this.mapLat = lat;
        this.mapLng = lng;

        SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(idMap));
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                mMap.animateCamera(CameraUpdateFactory.zoomTo(16), new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        LatLng point = new LatLng(mapLat, mapLng);
                        mMap.moveCamera(CameraUpdateFactory.newLatLng(point));
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                // With a button given, both camera listeners update it, so its state follows the
                // zoom while the user pinches and once more when the camera stops.
                if (tvDanhdau != null) {
                    mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                        @Override
                        public void onCameraIdle() {
                            updateBtnDanhDau(mMap, tvDanhdau);
                        }
                    });
                    mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                        @Override
                        public void onCameraMove() {
                            updateBtnDanhDau(mMap, tvDanhdau);
                        }
                    });
                }
            }
        });
    }

    /**
     * Below zoom 16 the button is greyed and disabled; at 16 or more it is enabled, so 15.9
     * disables it and 16.0 enables it. The threshold equals the zoom initBigMap animates to, so
     * the button is enabled once that animation ends at 16.
     */
    private void updateBtnDanhDau(GoogleMap mMap, TextView tvDanhdau) {
        if (tvDanhdau != null) {
            if (mMap.getCameraPosition().zoom < 16) {
                tvDanhdau.setBackgroundResource(R.drawable.bg_bnt_non_filter);
                tvDanhdau.setTextColor(getResources().getColor(R.color.cl_app_main2));
                tvDanhdau.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_report_small_g, 0, 0, 0);
                tvDanhdau.setEnabled(false);
            } else {
                tvDanhdau.setBackgroundResource(R.drawable.bg_bnt_filter);
                tvDanhdau.setTextColor(getResources().getColor(R.color.cl_app_text_white));
                tvDanhdau.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_report_small_w, 0, 0, 0);
                tvDanhdau.setEnabled(true);
            }
        }
    }

    /**
     * Returns the camera target, the point at the screen centre, not the device position.
     */
    public LatLng getCenterLocationMap() {
        if (mMap != null) {
            return mMap.getCameraPosition().target;
        }

        return null;
    }


    /**
     * The adapter starts with a null list; the overload below passes a list in.
     */
    public void initQuickMenuRecyclerview(int idRecyclerview) {
        rcQuickMenu = (RecyclerView) findViewById(idRecyclerview);
        initRecyclerViewHorizal(rcQuickMenu);

        adapterQuickMenu = new QuickMenuAdapter(this, null);
        rcQuickMenu.setAdapter(adapterQuickMenu);

    }

    public void initQuickMenuRecyclerview(int idRecyclerview, ArrayList<ChildObj> list) {
        rcQuickMenu = (RecyclerView) findViewById(idRecyclerview);
        initRecyclerViewHorizal(rcQuickMenu);

        adapterQuickMenu = new QuickMenuAdapter(this, list);
        rcQuickMenu.setAdapter(adapterQuickMenu);

    }

    /**
     * Does nothing before initQuickMenuRecyclerview, since the adapter is null until then.
     */
    public void setIsMasterCateQuickMenu(Boolean check) {
        if (adapterQuickMenu != null) {
            adapterQuickMenu.setIsMasterCategory(check);
        }
    }

    /**
     * Same null guard as setIsMasterCateQuickMenu.
     */
    public void setCateQuickMenuValuePromote(String valuePromote) {
        if (adapterQuickMenu != null) {
            adapterQuickMenu.setValuePromote(valuePromote);
        }
    }

    /**
     * The adapter starts with a null list in a vertical list.
     */
    public void initCollectionRecyclerview(int idRecyclerview) {
        rcCollection = (RecyclerView) findViewById(idRecyclerview);
        initRecyclerViewVertical(rcCollection);

        adapterCollection = new AtCollectionAdapter(this, null);
        rcCollection.setAdapter(adapterCollection);

    }

    /**
     * Same set-up as the collection list, with the news adapter.
     */
    public void initNewsRecyclerview(int idRecyclerview) {
        rcNews = (RecyclerView) findViewById(idRecyclerview);
        initRecyclerViewVertical(rcNews);

        adapterNews = new AtNewsAdapter(this, null);
        rcNews.setAdapter(adapterNews);

    }

    /**
     * The retry tap goes through onDisconnectClick, so a subclass that overrides it changes what
     * retry does here as well.
     */
    public void initViewLoadResult() {
        viewResultLoad = (ViewResultLoad) findViewById(R.id.view_result_load);
        viewResultLoad.setListenerClick(new ViewResultLoad.InterfaceNetworkListener() {
            @Override
            public void onclickNetwork() {
                onDisconnectClick();

            }
        });

    }

    /**
     * Retries with the current page and filters; loadData needs initRecyclerViewLocation to have
     * run, since startLoading uses recyclerViewLocation without a null check.
     */
    public void onDisconnectClick() {
        loadData();
    }

    /**
     * Wires the paged list: load-more advances page and loads, pull-to-refresh restarts at page 1,
     * and retry reloads. The adapter is created last, after the listeners.
     */
    public void initRecyclerViewLocation(int idRcv) {
        recyclerViewLocation = (RecyclerviewCustom) findViewById(idRcv);
        recyclerViewLocation.setVerticalScroll();
        recyclerViewLocation.initLoadmore();
        recyclerViewLocation.setListenerEventRecyclerViewCustom(new RecyclerviewCustom.OnRecyclerViewCustomListener() {
            @Override
            public void onLoadMore() {
                Debug.logError(tag, "on load more");
                // page advances before the request, so the answer belongs to the following page;
                // handleData does not change it.
                page++;
                loadData();
            }

            @Override
            public void onRefressSwipe() {
                onReset();
            }

            @Override
            public void onDisConnectClick() {
                onDisconnectClick();
            }
        });

        setAdapterRecyclerView();
    }

    /**
     * Null-safe setters: before initRecyclerViewLocation has created the adapter they do nothing,
     * so call them after it.
     */
    public void setTypeLocation(int location) {
        if (recyclerViewLocationAdapter != null) {
            recyclerViewLocationAdapter.setTypeLocation(location);
        }
    }

    public void setBranchID(int branchID) {
        if (recyclerViewLocationAdapter != null) {
            recyclerViewLocationAdapter.setBranchID(branchID);
        }
    }

    /**
     * Each call installs a new empty adapter, dropping every row shown before.
     */
    public void setAdapterRecyclerView() {
        recyclerViewLocationAdapter = new AtMainDetailsAdapter(this, null);
        recyclerViewLocation.recyclerView.setAdapter(recyclerViewLocationAdapter);
    }

    /**
     * Sends page, sort_by, filterObj and promotion, with 0 as the first argument on every call.
     */
    public void loadData() {

        startLoading();
        // Kept in a final local so each callback compares its own number with the counter when its
        // answer arrives: requests 3 and 4 are sent, answer 3 arrives while the counter is 4 and
        // is dropped.
        final int request = ++requestCount;

        APIParam.getLocation(0, page, sort_by, filterObj, promotion, new Callback<LocationData>() {
            @Override
            public void onResponse(Call<LocationData> call, Response<LocationData> response) {
                Debug.logError(tag, "getListLocation OK ");
                if (request != requestCount) return;

                // body() is null for an HTTP error, which handleData treats like a missing status.
                LocationData data = response.body();

                handleData(data);
            }

            @Override
            public void onFailure(Call<LocationData> call, Throwable t) {
                Debug.logError(tag, "getListLocation Error");

                showDisconnect();
            }
        });

    }

    /**
     * Resets page and clears the rows before loadData, whose new request number makes any answer
     * still in flight for the old list be dropped.
     */
    public void onReset() {
        page = 1;
        if (recyclerViewLocationAdapter != null)
            recyclerViewLocationAdapter.clearAllData();

        loadData();
    }

    /**
     * Flags the list as loading and shows the progress view; hideProgress undoes both and also
     * stops the pull-to-refresh spinner.
     */
    public void startLoading() {
        recyclerViewLocation.setIsLoading(true);
        recyclerViewLocation.viewResultLoad.showProgress();
    }

    public void hideProgress() {
        recyclerViewLocation.setIsLoading(false);
        recyclerViewLocation.viewResultLoad.hideAll();
        recyclerViewLocation.swipe.setRefreshing(false);
    }

    /**
     * Appends to the rows already shown; only onReset or a new adapter clears them.
     */
    public void addDataAdapter(ArrayList<LocationObj> data) {
        if (recyclerViewLocationAdapter != null) {
            recyclerViewLocationAdapter.addDataList(data);
        }
    }

    public void addDataObjAdapter(ArrayList<Object> data) {
        if (recyclerViewLocationAdapter != null) {
            recyclerViewLocationAdapter.addDataObj(data);
        }
    }

    /**
     * Passes the server's has_next flag on to the list; null-safe before initRecyclerViewLocation.
     */
    public void checkLoadMore(boolean has_next) {
        if (recyclerViewLocation != null) {
            recyclerViewLocation.setIsLoadMore(has_next);
        }
    }

    /**
     * Keeps loaded rows in the adapter and only switches the status view and stops the refresh
     * spinner.
     */
    public void showDisconnect() {
        if (recyclerViewLocation != null) {
            recyclerViewLocation.viewResultLoad.showDisconnect();
            recyclerViewLocation.swipe.setRefreshing(false);
        }
    }

    /**
     * Progress is hidden first, so every exit path below ends the loading state.
     */
    public void handleData(LocationData data) {
        hideProgress();
        if (data == null || TextUtils.isEmpty(data.status)) {
            // A missing body or status shows the empty view only on page 1, so a failed later page
            // leaves the rows already shown.
            if (page == 1) {
                recyclerViewLocation.viewResultLoad.showEmpty();
            }
            return;
        }

        // Any status other than success shows nothing beyond hiding progress. A successful empty
        // page shows the empty view on any page; metadata is read only when data is non-empty.
        if (data.status.equals("success")) {
            if (data.data == null || data.data.size() == 0) {
                Debug.logError(tag, "size data empty ");
                recyclerViewLocation.viewResultLoad.showEmpty();
            } else {
                Debug.logError(tag, "size data = " + data.data.size());
                Debug.logError(tag, "has next = " + data.metadata.has_next);
                addDataAdapter(data.data);
                checkLoadMore(data.metadata.has_next);
            }
        }

    }

    /**
     * Works like handleData for a sectioned answer, but returns early while the activity is
     * finishing and sets page from the server's metadata.
     */
    public void handleDataMain(LocationMainData data) {
        hideProgress();

        if (isFinishing())
            return;

        if (data == null || TextUtils.isEmpty(data.status)) {
            if (page == 1) {
                recyclerViewLocation.viewResultLoad.showEmpty();
            }
            return;
        }

        if (data.status.equals("success")) {
            if (data.data == null || data.data.size() == 0) {
                Debug.logError(tag, "size data empty ");
                recyclerViewLocation.viewResultLoad.showEmpty();
            } else {
                boolean checkDataEmpty = false;
                // If any section has neither vertical nor horizontal items, the whole page is
                // treated as empty. Nothing is added, but paging metadata is still applied below.
                // Null sections are skipped here as in the loop below.
                for (LocationMainObj locationMainObj : data.data) {
                    if (locationMainObj != null && (locationMainObj.data_vertical == null || locationMainObj.data_vertical.size() == 0)
                            && (locationMainObj.data_horizontal == null || locationMainObj.data_horizontal.size() == 0)) {
                        checkDataEmpty = true;
                        break;
                    }
                }

                Debug.logError(tag, "size data = " + data.data.size());
                Debug.logError(tag, "has next = " + data.metadata.has_next);
                if (!checkDataEmpty) {
                    // Flattens sections into one row list: a section with vertical items adds
                    // itself as a header followed by those items, and one with only horizontal
                    // items adds just itself. Section A with 3 vertical items and B with 5
                    // horizontal ones give A, a1, a2, a3, B: five rows.
                    ArrayList<Object> listObjs = new ArrayList<>();
                    for (LocationMainObj locationMainObj : data.data) {
                        if (locationMainObj == null) {
                            continue;
                        }
                        if (locationMainObj.data_vertical != null && locationMainObj.data_vertical.size() > 0) {
                            listObjs.add(locationMainObj);
                            listObjs.addAll(locationMainObj.data_vertical);

                        } else if (locationMainObj.data_horizontal != null && locationMainObj.data_horizontal.size() > 0) {
                            listObjs.add(locationMainObj);
                        }

                    }
                    addDataObjAdapter(listObjs);
                } else {
                    recyclerViewLocation.viewResultLoad.showEmpty();
                }

                checkLoadMore(data.metadata.has_next);

                // page becomes the server's page plus one, so metadata.page 3 leaves page at 4.
                page = data.metadata.page;
                page++;
            }
        }

    }

    /**
     * Returns without a menu when Utils.showAskDialogLogin returns false; a positive idTheme
     * styles the popup, otherwise the default style is used.
     */
    public void showMenuCreateLocationAlbum(View v, int idTheme) {
        if (!Utils.showAskDialogLogin(this))
            return;

        PopupMenu popupMenu;
        if (idTheme > 0)
            popupMenu = new PopupMenu(this, v, idTheme);
        else
            popupMenu = new PopupMenu(this, v);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_create_album: {
                        // Album creation relies on the check made before the menu opened, while
                        // location creation checks again.
                        Utils.gotoAtCreateCollection(AtBase.this, -1, null);
                        return true;
                    }

                    case R.id.menu_create_location: {
                        if (Utils.showAskDialogLogin(AtBase.this)) {
                            Utils.gotoAtCreateLocation(AtBase.this, null);
                        }

                        return true;
                    }

                    default:
                        return false;
                }
            }
        });
        popupMenu.inflate(R.menu.menu_create_item);

        Utils.setFontForPopup(popupMenu, v.getContext(), v.getResources().getColor(R.color.cl_app_text_black));
        popupMenu.show();
    }

    public void showMenuCreateLocationAlbum(View v) {
        showMenuCreateLocationAlbum(v, 0);
    }

    /**
     * Create and report check login again per item; share calls the shareLocation hook only with a
     * non-null locationObj and otherwise shows a toast.
     */
    public void showMenuDetailLocationAlbum(final View v, final LocationObj locationObj) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_create_location: {
                        if (Utils.showAskDialogLogin(AtBase.this)) {
                            Utils.gotoAtCreateLocation(AtBase.this, null);
                        }

                        return true;
                    }

                    case R.id.menu_report_location: {
                        if (Utils.showAskDialogLogin(AtBase.this) && locationObj != null) {
                            showDialogReportNormal(locationObj.id);
                        }

                        return true;
                    }

                    case R.id.menu_share_location: {
                        if (locationObj != null) {
                            shareLocation();
                        } else {
                            Debug.toast(v.getContext(), getString(R.string.thongtindangcapnhat));
                        }
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });
        popupMenu.inflate(R.menu.menu_detail_item);

        Utils.setFontForPopup(popupMenu, v.getContext(), v.getResources().getColor(R.color.cl_app_text_black));
        popupMenu.show();
    }

    /**
     * Clears the choices on every open, so the dialog starts with no reason ticked; confirming
     * uses the dialog's neutral button.
     */
    protected void showDialogReportNormal(final int location_id) {
        indexReport = "";
        indexReportTemp = "";

        DialogInterface.OnClickListener dialogClickPositiveListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int whichButton) {
                // Only a non-empty trimmed choice is sent; confirming with nothing ticked closes
                // the dialog without a request.
                indexReport = indexReportTemp.trim();
                if (!TextUtils.isEmpty(indexReport)) {
                    showDialogLoading();
                    APIParam.postReportLocation(location_id, indexReport, new Callback<StatusObj>() {
                        @Override
                        public void onResponse(Call<StatusObj> call, Response<StatusObj> response) {
                            hideDialogLoading();
                            StatusObj dataObj = response.body();

                            // An HTTP error has no body and, like a failure, shows nothing.
                            if (dataObj != null)
                                Utils.showDialogMessageButton(AtBase.this, null, dataObj.message, null, getString(R.string.dongy), null);

                        }

                        @Override
                        public void onFailure(Call<StatusObj> call, Throwable t) {
                            hideDialogLoading();
                        }
                    });
                }
            }
        };

        // Cancel drops both the pending and the confirmed choice.
        DialogInterface.OnClickListener dialogClickNegativeListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                indexReportTemp = "";
                indexReport = "";
            }
        };

        // Each tick adds the row index to the comma-joined string and each untick removes it,
        // through Utils helpers that return the updated string.
        DialogInterface.OnMultiChoiceClickListener reasonChoiceListener = new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                    indexReportTemp = Utils.addValueSortBy(indexReportTemp, which);
                } else {
                    indexReportTemp = Utils.removeValueSortBy(indexReportTemp, which);
                }
            }
        };

        // indexReport was just emptied, so the dialog parses nothing and opens with every box
        // clear.
        showDialogCateMultiChoiceFilter(indexReport,
                GlobalInstance.getInstance().getListReport(this),
                reasonChoiceListener,
                dialogClickPositiveListener,
                dialogClickNegativeListener);
    }

    /**
     * An empty title or button text hides that part, and each button dismisses before calling
     * back. Closing with back or an outside tap calls neither callback, since no cancel listener
     * is set.
     */
    protected void showDialogReport(String title,
                                    String positiveText,
                                    String negativeText,
                                    final ICallbackAskDialog
                                            callback) {
        final Dialog dialogReport = new Dialog(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_report, null);
        TextView tvTitleReport = (TextView) view.findViewById(R.id.layout_dialog_report_tv_title);

        dialogReport.setContentView(view);

        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.layout_dialog_report_recycle);

        LinearLayout llOk = (LinearLayout) view.findViewById(R.id.layout_dialog_message_ll_ok);
        LinearLayout llCancel = (LinearLayout) view.findViewById(R.id.layout_dialog_message_ll_cancel);
        TextView btnOk = (TextView) view.findViewById(R.id.layout_dialog_message_btn_ok);
        TextView btnCancel = (TextView) view.findViewById(R.id.layout_dialog_message_btn_cancel);

        if (TextUtils.isEmpty(title)) {
            tvTitleReport.setVisibility(View.GONE);
        } else {
            tvTitleReport.setVisibility(View.VISIBLE);
            tvTitleReport.setText(title);
        }

        if (TextUtils.isEmpty(positiveText)) {
            llOk.setVisibility(View.GONE);
        } else {
            llOk.setVisibility(View.VISIBLE);
            btnOk.setText(positiveText);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogReport.dismiss();
                    if (callback != null) {
                        callback.onChooseYes();
                    }
                }
            });
        }

        if (TextUtils.isEmpty(negativeText)) {
            llCancel.setVisibility(View.GONE);
        } else {
            llCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(negativeText);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogReport.dismiss();
                    if (callback != null) {
                        callback.onChooseNo();
                    }
                }
            });
        }

        dialogReport.setCancelable(true);
        dialogReport.show();

    }

    /**
     * -1 means no row is checked; handListenerQuickFilterSort stores the last picked row so the
     * sort dialog reopens with it checked.
     */
    private int indexSelectFilter = -1;

    /**
     * Kept so the click handler can map the picked index back to its KeyObj.
     */
    public ArrayList<KeyObj> listDataQuickFilterSort;

    /**
     * A null or empty list returns before any dialog, though the field is assigned even then.
     */
    public void showDialogQuickFilterSort(ArrayList<KeyObj> list, DialogInterface.OnClickListener callback) {
        listDataQuickFilterSort = list;
        if (listDataQuickFilterSort == null || listDataQuickFilterSort.size() <= 0)
            return;

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        String[] valueArr = new String[listDataQuickFilterSort.size()];

        for (int i = 0; i < listDataQuickFilterSort.size(); i++) {
            valueArr[i] = listDataQuickFilterSort.get(i).value;
        }

        // -1 leaves every row unchecked; the caller's listener receives each tap, and the dialog
        // stays open until that listener dismisses it.
        alert.setSingleChoiceItems(valueArr, indexSelectFilter, callback);

        alert.setNegativeButton(getString(R.string.huy), null);

        alert.create().show();
    }

    /**
     * Checks which against the list size, records it, converts the KeyObj key with
     * Utils.getValueSortBy and reloads from page 1; the dialog is dismissed in every case.
     */
    public void handListenerQuickFilterSort(DialogInterface dialog, int which) {
        if (listDataQuickFilterSort != null && listDataQuickFilterSort.size() > which) {
            indexSelectFilter = which;
            sort_by = Utils.getValueSortBy(listDataQuickFilterSort.get(which).key);
            onReset();
        }

        dialog.dismiss();
    }

    /**
     * Starts empty; a filter screen result replaces it in onActivityResult, and loadData sends it
     * with every request.
     */
    public FilterObj filterObj = new FilterObj();

    /**
     * Set once the app settings screen is opened and never cleared, so from then on onConnected
     * only rechecks the permission instead of asking again.
     */
    private boolean isSetting = false;

    /**
     * Labels rows by type: a KeyObj shows its value, a CityObj or ChildObj its name, and any other
     * type leaves a null label.
     */
    public void showDialogFilterObj(int selectedIndex, ArrayList<Object> list, DialogInterface.OnClickListener callback) {
        if (list == null || list.size() <= 0)
            return;

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        String[] valueArr = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            Object object = list.get(i);

            if (object instanceof KeyObj) {
                valueArr[i] = ((KeyObj) object).value;
            } else if (object instanceof CityObj) {
                valueArr[i] = ((CityObj) object).name;
            } else if (object instanceof ChildObj) {
                valueArr[i] = ((ChildObj) object).name;
            }

        }

        // Unlike the quick sort dialog, -1 becomes 0, so the first row is checked when nothing was
        // chosen.
        if (selectedIndex == -1)
            selectedIndex = 0;

        alert.setSingleChoiceItems(valueArr, selectedIndex, callback);

        alert.setNegativeButton(getString(R.string.huy), null);

        alert.create().show();
    }

    /**
     * Same single-choice dialog as showDialogFilterObj, for cities labelled by name, with -1 again
     * preselecting the first row.
     */
    public void showDialogCityFilter(int selectedIndex, ArrayList<CityObj> list, DialogInterface.OnClickListener callback) {
        if (list == null || list.size() <= 0)
            return;

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        String[] valueArr = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            CityObj object = list.get(i);

            valueArr[i] = object.name;

        }

        if (selectedIndex == -1)
            selectedIndex = 0;

        alert.setSingleChoiceItems(valueArr, selectedIndex, callback);

        alert.setNegativeButton(getString(R.string.huy), null);

        alert.create().show();
    }

    /**
     * Same dialog for child categories labelled by name.
     */
    public void showDialogCateFilter(int selectedIndex, ArrayList<ChildObj> list, DialogInterface.OnClickListener callback) {
        if (list == null || list.size() <= 0)
            return;

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        String[] valueArr = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            ChildObj object = list.get(i);

            valueArr[i] = object.name;

        }

        if (selectedIndex == -1)
            selectedIndex = 0;

        alert.setSingleChoiceItems(valueArr, selectedIndex, callback);

        alert.setNegativeButton(getString(R.string.huy), null);

        alert.create().show();
    }

    /**
     * category is a bracketed, comma-joined index list such as [0,2]: removing the brackets and
     * splitting gives 0 and 2, so rows 0 and 2 open ticked. Null or empty ticks nothing, and an
     * empty list returns with no dialog.
     */
    public void showDialogCateMultiChoiceFilter(String category, ArrayList<ChildObj> list,
                                                DialogInterface.OnMultiChoiceClickListener callback,
                                                DialogInterface.OnClickListener
                                                        callbackPositive,
                                                DialogInterface.OnClickListener callBackNegative) {
        if (list == null || list.size() <= 0)
            return;

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        String[] valueArr = new String[list.size()];
        boolean[] valueBool = new boolean[list.size()];

        String[] listCurrentCategory = null;
        if (category != null) {
            category = category.replace("[", "");
            category = category.replace("]", "");
            if (!TextUtils.isEmpty(category)) {
                listCurrentCategory = category.split(",");
            }

        }
        for (int i = 0; i < list.size(); i++) {
            ChildObj object = list.get(i);

            valueArr[i] = object.name;

            if (listCurrentCategory != null) {
                for (int j = 0; j < listCurrentCategory.length; j++) {
                    // Each stored entry is parsed as a number and compared with the row position,
                    // so it refers to the row's place in list, not to any id.
                    int index = Integer.parseInt(listCurrentCategory[j]);
                    if (index == i) {
                        valueBool[i] = true;
                        break;
                    }

                }
            }
        }

        // The multi-choice listener fires on every tick; the neutral button confirms and the
        // negative one cancels.
        alert.setMultiChoiceItems(valueArr, valueBool, callback);

        alert.setNegativeButton(getString(R.string.huy), callBackNegative);

        alert.setNeutralButton(getString(R.string.dongy), callbackPositive);

        alert.create().show();
    }


    /**
     * Static, so it works with any TextView; error text gets the dialog message colour and other
     * text black.
     */
    public static void setTextError(TextView textView, String message, boolean isError) {
        textView.setText(message);
        if (isError) {
            textView.setTextColor(textView.getResources().getColor(R.color.cl_message_dialog));
        } else {
            textView.setTextColor(textView.getResources().getColor(R.color.cl_app_text_black));
        }
    }


    /**
     * Joins names with a comma and a space, so Cafe and Bar give Cafe, Bar; null or empty input
     * gives an empty string. The separator is skipped while the result is still empty, so an empty
     * name followed by Bar gives just Bar.
     */
    public String getListNameCategory(ArrayList<ChildObj> mListChilds) {
        String categories = "";
        if (mListChilds != null && mListChilds.size() > 0) {
            for (ChildObj objChild : mListChilds) {
                if (TextUtils.isEmpty(categories))
                    categories = objChild.name;
                else {
                    categories += ", " + objChild.name;
                }
            }
        }
        return categories;
    }


    /**
     * Built once on first use and shown again on later calls; it is cancelable, so a back press
     * closes it.
     */
    public void showDialogLoading() {
        if (dialogLoading == null) {
            if (dialogLoading == null) {
                dialogLoading = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
            }
            dialogLoading.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorAlphaBackgroundLoading)));
            dialogLoading.setContentView(R.layout.layout_loading_logo);
            GifView giftLogo = (GifView) dialogLoading.findViewById(R.id.giftLogo);
            giftLogo.setGifResource(R.mipmap.logo);
            dialogLoading.setCancelable(true);
            dialogLoading.show();
        }

        dialogLoading.show();
    }

    /**
     * Any exception while dismissing is printed and not rethrown, so network callbacks can call
     * this without handling of their own.
     */
    public void hideDialogLoading() {
        try {
            if (dialogLoading != null && dialogLoading.isShowing()) {
                dialogLoading.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //UPLOAD FILE
    public MultipartBody.Part prepareFilePart(String partName, Uri fileUri) {
        // Reads the Uri's path as a file path; the part gets the caller's field name and the
        // path's last segment as file name, so /sdcard/a/pic.jpg gives pic.jpg, with type
        // multipart/form-data.
        File file = new File(fileUri.getPath());

        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);

    }

    //MY LOCATION

    public synchronized void setUpGClient() {
        // Builds the client only on the first call, with enableAutoManage tying its connection to
        // this activity under client id 0. A connected client checks the permission now; otherwise
        // connect and carry on in onConnected.
        if (googleApiClient == null) {

            googleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, 0, this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        if (googleApiClient.isConnected()) {
            checkPermissionsGPS();
        } else {
            googleApiClient.connect();
        }
    }

    /**
     * Normally starts the permission check, which may prompt; after the app settings screen was
     * opened it only rechecks and reports success or error without prompting.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (!isSetting) {
            checkPermissionsGPS();
        } else {
            checkPermissionGPSonResult();
        }
    }

    /**
     * Reported through the same error hook as a refused permission.
     */
    @Override
    public void onConnectionSuspended(int i) {
        onPermissionGPSerror();
    }

    /**
     * Shows the disconnect view only if initViewLoadResult has run.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        if (viewResultLoad != null)
            viewResultLoad.showDisconnect();
    }

    /**
     * Each update goes to handleLocation, which stops further updates once a location is stored.
     */
    @Override
    public void onLocationChanged(Location location) {

        handleLocation(location);
    }

    /**
     * Does nothing unless the client is connected and fine location is granted; otherwise it asks
     * for high-accuracy updates every 3000 ms and checks the device location settings against the
     * same request.
     */
    private void getMyLocation() {

        if (googleApiClient != null && googleApiClient.isConnected()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                LocationRequest mLocationRequest = new LocationRequest();
                mLocationRequest.setInterval(3000);
                mLocationRequest.setFastestInterval(3000);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(mLocationRequest);
                builder.setAlwaysShow(true);

                // Updates are requested before the settings check, so onLocationChanged can still
                // deliver a fix whatever that check returns.
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);

                Debug.logError(tag, "getMyLocation = checkLocationSettings");

                PendingResult<LocationSettingsResult> result =
                        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                // All location settings are satisfied. The client can initialize location
                                // requests here.
                                Debug.logError(tag, "LocationSettingsStatusCodes.SUCCESS");
                                // Uses the last known fix if there is one; if it is null, nothing
                                // is stored here and the pending updates supply the position.
                                if (ContextCompat.checkSelfPermission(AtBase.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                    if (mLastLocation != null) {
                                        handleLocation(mLastLocation);
                                    }
                                }
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings are not satisfied. But could be fixed by showing the user
                                // a dialog.
                                Debug.logError(tag, "RESOLUTION_REQUIRED");
                                try {
                                    // Show the dialog by calling startResolutionForResult(),
                                    // and check the result in onActivityResult().
                                    status.startResolutionForResult(AtBase.this, REQUEST_CHECK_SETTINGS_GPS);
                                } catch (IntentSender.SendIntentException e) {
                                    // Ignore the error.
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                // Location settings are not satisfied. However, we have no way to fix the
                                // settings so we won't show the dialog.
                                Debug.logError(tag, "SETTINGS_CHANGE_UNAVAILABLE");
                                break;
                        }
                    }
                });


            }
        }
    }

    /**
     * Stores the fix as float coordinates in GlobalInstance and stops updates, so only the first
     * fix is kept; a null location clears the stored one instead.
     */
    public void handleLocation(Location mLastLocation) {
        Debug.logError(tag, "handleLocation");

        if (mLastLocation != null) {
            Debug.logError(tag, "handleLocation = OK");
            GlobalInstance.getInstance().latLongObj = new LatLongObj((float) mLastLocation.getLatitude(), (float) mLastLocation.getLongitude());
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);

        } else {
            GlobalInstance.getInstance().latLongObj = null;
            Debug.logError(tag, "handleLocation = NULL");
        }
    }

    /**
     * By default starts getMyLocation; subclasses may override it.
     */
    public void onPermissionGPSsuccess() {
        getMyLocation();
    }

    /**
     * Does nothing here; subclasses may override it. It runs on a refused permission, a cancelled
     * settings dialog and a suspended connection.
     */
    public void onPermissionGPSerror() {
    }

    public boolean isPermissionGPS() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    /**
     * Only fine location is requested, and the answer comes to onRequestPermissionsResult under
     * REQUEST_ID_MULTIPLE_PERMISSIONS; an existing grant goes straight to onPermissionGPSsuccess.
     */
    private void checkPermissionsGPS() {
        int permissionLocationGPS = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocationGPS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);

            if (!listPermissionsNeeded.isEmpty()) {
                Debug.logError(tag, "checkPermissions = requestPermissions");

                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        } else {
            onPermissionGPSsuccess();
        }
    }

    /**
     * Like checkPermissionsGPS but never prompts, reporting success or error from the current
     * grant.
     */
    private void checkPermissionGPSonResult() {
        int permissionLocationGPS = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionLocationGPS != PackageManager.PERMISSION_GRANTED) {
            onPermissionGPSerror();
        } else {
            onPermissionGPSsuccess();
        }
    }

    /**
     * Sets isSetting before leaving, so the next onConnected takes the no-prompt path, then opens
     * this app's details screen where the permission can be granted.
     */
    private void openSettingLocation() {
        isSetting = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_ID_SETTING_LOCATION);
    }

    /**
     * Offers to open settings only on API 23 or later, when the permission is denied and the
     * system gives no rationale; every other case reports an error at once.
     */
    private void checkAskSetting() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {

                Utils.showDialogMessageButton(this,
                        "",
                        getString(R.string.bancomuonmodinhvi),
                        getString(R.string.dongy),
                        getString(R.string.huy),
                        new ICallbackAskDialog() {
                            @Override
                            public void onChooseYes() {
                                openSettingLocation();
                            }

                            @Override
                            public void onChooseNo() {
                                onPermissionGPSerror();
                            }
                        });
            } else {
                onPermissionGPSerror();
            }
        } else {
            onPermissionGPSerror();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Debug.logError(tag, "onRequestPermissionsResult = " + requestCode);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // Rereads the current grant rather than reading grantResults.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Debug.logError(tag, "onRequestPermissionsResult = getMyLocation");

                    onPermissionGPSsuccess();
                } else {
                    Debug.logError(tag, "onRequestPermissionsResult = checkOpenApp");
                    //Open settings
                    GlobalInstance.getInstance().latLongObj = null;
                    // The stored position was cleared just before, so a refused permission leaves
                    // no earlier coordinates in GlobalInstance.
                    checkAskSetting();
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        Debug.logError(tag, "onActivityResult = " + requestCode);
        // Handles only the location settings dialog and the filter screen; other request codes are
        // ignored here.
        switch (requestCode) {

            // Check for the integer request code originally supplied to startResolutionForResult().
            case REQUEST_CHECK_SETTINGS_GPS:
                // OK retries getMyLocation, now with the settings satisfied; cancel goes to the
                // error hook.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Debug.logError(tag, "onActivityResult = getMyLocation");
                        onPermissionGPSsuccess();
                        break;
                    case Activity.RESULT_CANCELED:
                        Debug.logError(tag, "onActivityResult = checkOpenApp");

                        onPermissionGPSerror();

                        break;
                }
                break;

            case Constants.RESULT_CODE_AT_FILTER:
                if (resultCode == RESULT_OK) {
                    // The filter screen must return its FilterObj under EXTRA_FILTER_RESULT; it
                    // replaces filterObj whole, then the list reloads from page 1 through
                    // onResultFilterOK.
                    filterObj = (FilterObj) data.getSerializableExtra("EXTRA_FILTER_RESULT");

                    Debug.logError(tag, "filter result = " + filterObj.valueUtilities);

                    onResultFilterOK();
                }
                break;

        }
    }

    /**
     * By default restarts the list with the new filter; subclasses may override it.
     */
    public void onResultFilterOK() {
        onReset();
    }

    /**
     * Does nothing here; subclasses may override it. showMenuDetailLocationAlbum calls it from the
     * share item.
     */
    public void shareLocation() {

    }

}
