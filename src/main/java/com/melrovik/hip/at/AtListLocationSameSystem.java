/*
 * Shows the locations of one branch, passed as a serialized BranchObj, in a paged list and as map
 * markers; three radio buttons set the sorting or filter. The inherited sort_by, promotion and
 * page fields, together with the coordinates kept here, make up each getListLocationOfBranch
 * request. Every button tap, new device location or reset clears the adapter and restarts from
 * page 1, and a request counter drops responses from superseded requests. In edit mode the title
 * bar gets a button to the branch edit screen, whose result replaces branchObj and the title.
 */
package com.melrovik.hip.at;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrovik.hip.adapter.ListLocationAdapter;
import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.constanst.Constants;
import com.melrovik.hip.model.BranchObj;
import com.melrovik.hip.model.LocationData;
import com.melrovik.hip.model.LocationObj;
import com.melrovik.hip.util.Debug;
import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtListLocationSameSystem extends AtBase {
    @BindView(R.id.at_list_location_same_system_tv_gantoinhat) RadioButton gantoinhat;
    @BindView(R.id.at_list_location_same_system_tv_danhgia) RadioButton danhgia;
    @BindView(R.id.at_list_location_same_system_tv_khuyenmai) RadioButton khuyenmai;

    private BranchObj branchObj;
    private ListLocationAdapter listLocationAdapter;
    private SupportMapFragment mapFragment;
    private String tag = "AtListLocationSameSystem";
    /**
     * These are sent as strings and stay empty until coordinates come from GlobalInstance or
     * handleLocation. address_distance is never changed in this class.
     */
    private String address_longitude = "";
    private String address_latitude = "";
    private String address_distance = "";
    private Boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_list_location_same_system);
        ButterKnife.bind(this);

        branchObj = (BranchObj) getIntent().getSerializableExtra(BranchObj.class.getName());
        // Must be read before initView, which configures the adapter differently when it is true.
        isEdit = getIntent().getBooleanExtra("EXTRA_IS_EDIT_BRANCH", false);
        initView();
        updateEdit();
        // Cached coordinates are reused when present. Otherwise setUpGClient is called, and
        // coordinates arrive later through handleLocation, which reloads from page 1.
        if (GlobalInstance.getInstance().latLongObj != null) {
            address_latitude = "" + GlobalInstance.getInstance().latLongObj.Latitude;
            address_longitude = "" + GlobalInstance.getInstance().latLongObj.Longtitude;
        } else {
            setUpGClient();
        }

        // Without a branch, no title is set and nothing loads. The default sort value matches the
        // one the gantoinhat button selects.
        if (branchObj != null) {
            initTitleBack(branchObj.name);
            sort_by = Utils.getValueSortBy(4);
            if (listLocationAdapter != null) {
                listLocationAdapter.clearAllData();
            }
            loadData();
        }
    }

    @Override
    public void setAdapterRecyclerView() {
        // An existing adapter is reused, so repeated calls keep its rows and the edit-mode
        // settings applied in initView.
        if (listLocationAdapter == null) {
            listLocationAdapter = new ListLocationAdapter(this, null);
        }
        recyclerViewLocation.recyclerView.setAdapter(listLocationAdapter);
    }

    private void initView() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.at_list_location_same_system_fragmap);
        initRecyclerViewLocation(R.id.item_recyclerview_custome);
        // Edit mode configures the adapter here, so listLocationAdapter must already exist by this
        // point when isEdit is true.
        if (isEdit) {
            listLocationAdapter.setTypeLocation(2);
            if (branchObj != null) {
                listLocationAdapter.setBranchID(branchObj.id);
            }
        }

        // Each button sets sort_by and promotion as a pair and restarts from page 1. The choice
        // stays in the inherited fields, so load-more pages use it too.
        gantoinhat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort_by = Utils.getValueSortBy(4);
                promotion = "";
                onReset();
            }
        });
        danhgia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort_by = Utils.getValueSortBy(2);
                promotion = "";
                onReset();
            }
        });
        khuyenmai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two buttons, this one clears sort_by and filters with promotion
                // "1".
                sort_by = "";
                promotion = "1";
                onReset();
            }
        });

    }

    @Override
    public void onReset() {
        // Old rows are cleared before reloading, so page 1 does not append to a previous ordering
        // or filter.
        page = 1;
        if (listLocationAdapter != null) {
            listLocationAdapter.clearAllData();
        }
        loadData();
    }

    @Override
    public void loadData() {
        // Without a branch there is nothing to load, as in onCreate.
        if (branchObj == null)
            return;
        startLoading();
        // Numbers each request: if a first load takes 3 and a button tap then takes 4, response 3
        // arrives with 3 != 4 and is dropped, so stale rows and markers never appear.
        final int request = ++requestCount;
        // Sends all current filters; the coordinate strings may still be empty if no location is
        // known yet.
        APIParam.getListLocationOfBranch(branchObj.id, address_longitude, address_latitude, address_distance, sort_by, page,promotion, new Callback<LocationData>() {
            @Override
            public void onResponse(Call<LocationData> call, Response<LocationData> response) {
                Debug.logError(tag, "getListLocationOfBranch OK");
                if (request != requestCount) return;
                LocationData data = response.body();
                handleData(data);
                if (data != null && data.data != null)
                    addMarkerOnMap(data.data);
            }

            @Override
            public void onFailure(Call<LocationData> call, Throwable t) {
                showDisconnect();
                Debug.logError(tag, "getListLocationOfBranch onFailure");
            }
        });
    }

    @Override
    public void addDataAdapter(ArrayList<LocationObj> locations) {
        // Appends rather than replaces, so pages accumulate until onReset clears them. Without an
        // adapter, the locations are dropped.
        if (listLocationAdapter != null) {
            listLocationAdapter.addDataList(locations);
        }
    }

    /**
     * Once the map is ready, places a marker for each location whose two coordinates are both
     * positive and centres the camera on the first such location. A parse error ends the loop
     * silently.
     */
    private void addMarkerOnMap(final ArrayList<LocationObj> list) {
        try {
            if (list == null || list.size() <= 0)
                return;
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mMap = googleMap;
                    boolean cameraMoved = false;
                    try {
                        for (int i = 0; i < list.size(); i++) {
                            LocationObj location = list.get(i);
                            if (location.address != null && !TextUtils.isEmpty(location.address.latitude) && !TextUtils.isEmpty(location.address.longitude)) {
                                float lat = Float.parseFloat(location.address.latitude);
                                float lng = Float.parseFloat(location.address.longitude);
                                // For example, a latitude of "0" or a negative longitude gets no
                                // marker and cannot be the camera target.
                                if (lat > 0 && lng > 0) {
                                    LatLng latLng = new LatLng(lat, lng);
                                    mMap.addMarker(new MarkerOptions().position(latLng));
                                    if (!cameraMoved) {
                                        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                                        mMap.animateCamera(CameraUpdateFactory.zoomTo(16), 2000, null);
                                        cameraMoved = true;
                                    }
                                }
                            }
                        }
                    }catch (Exception error){

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    private void updateEdit() {
        if (isEdit) {
            // The button exists only in edit mode. It passes the current branchObj, which
            // onActivityResult may already have replaced with the edited branch.
            initTitleTvRight(getString(R.string.chinhsua), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.gotoAtCreateBranch(AtListLocationSameSystem.this, branchObj);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 104: returning from the branch create/edit screen
        if (requestCode == Constants.RESULT_CODE_AT_CREATE_BRANCH && resultCode == RESULT_OK) {
            Debug.logError(tag, "RESULT_CODE_AT_CREATE_BRANCH OK");
            // The result uses the same class-name key as the starting Intent, and a missing extra
            // leaves the branch and title unchanged. The list is not reloaded here, but later
            // requests use the edited branch's id.
            BranchObj editedBranch = (BranchObj) data.getSerializableExtra(BranchObj.class.getName());
            if (editedBranch != null) {
                branchObj = editedBranch;
                getTvTitle().setText(editedBranch.name);
            }
        }
    }

    @Override
    public void handleLocation(Location location) {
        // The base handling runs first; a null location changes nothing here.
        super.handleLocation(location);
        if (location != null) {
            address_latitude = "" + location.getLatitude();
            address_longitude = "" + location.getLongitude();
            // A new position clears the promotion filter but keeps sort_by, then restarts from
            // page 1 with the new coordinates.
            promotion = "";
            onReset();
        }
    }
}
