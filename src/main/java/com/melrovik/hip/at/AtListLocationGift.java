/*
 * Shows the locations returned by getListLocationGift for a list id passed in the starting Intent,
 * both as a list and as map markers. onCreate reads the id, finds the map fragment and the list,
 * sets the title and loads once. The response goes first to the inherited handleData for the list
 * and then to addMarkerOnMap, which places markers once the map is ready.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.melrovik.hip.android.R;
import com.melrovik.hip.api.APIParam;
import com.melrovik.hip.model.LocationData;
import com.melrovik.hip.model.LocationObj;
import com.melrovik.hip.util.Debug;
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

public class AtListLocationGift extends AtBase {

    private SupportMapFragment mapFragment;
    private String tag = "AtListLocationSameSystem";
    /**
     * onCreate replaces this with the EXTRA_LIST_LOCATION_ID extra. getStringExtra yields null
     * when the extra is missing, so the empty default does not survive in that case.
     */
    private String listID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_list_location_gift);
        ButterKnife.bind(this);
        listID = getIntent().getStringExtra("EXTRA_LIST_LOCATION_ID");
        initView();
        initTitleBack(getString(R.string.diadiemsudunguudai));
        loadData();
    }


    private void initView() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.at_list_location_same_system_fragmap);
        // The map fragment is looked up before the list is prepared; addMarkerOnMap relies on
        // mapFragment being set.
        initRecyclerViewLocation(R.id.item_recyclerview_custome);
    }


    @Override
    public void loadData() {
        startLoading();
        // A single request with no page argument; the inherited page counter is not sent.
        APIParam.getListLocationGift(listID, new Callback<LocationData>() {
            @Override
            public void onResponse(Call<LocationData> call, Response<LocationData> response) {
                Debug.logError(tag, "getListLocationOfBranch OK");
                LocationData data = response.body();
                // The list is filled before the markers. Markers are attempted only when the body
                // and its data list are both non-null.
                handleData(data);
                if (data != null && data.data != null)
                    addMarkerOnMap(data.data);
            }

            @Override
            public void onFailure(Call<LocationData> call, Throwable t) {
                // Failure shows the disconnect state only; the map is not touched.
                showDisconnect();
                Debug.logError(tag, "getListLocationOfBranch onFailure");
            }
        });
    }

    private void addMarkerOnMap(final ArrayList<LocationObj> list) {
        try {
            // A null or empty list returns before the map is requested.
            if (list == null || list.size() <= 0)
                return;
            // getMapAsync calls back once the map is ready, so markers are placed later. The ready
            // map is also stored in the inherited mMap.
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mMap = googleMap;
                    // Ensures the camera is centred only on the first usable location.
                    boolean cameraMoved = false;
                    try {
                        for (int i = 0; i < list.size(); i++) {
                            LocationObj location = list.get(i);
                            // Locations with no address or an empty coordinate string are skipped.
                            if (location.address != null && !TextUtils.isEmpty(location.address.latitude) && !TextUtils.isEmpty(location.address.longitude)) {
                                // A malformed number makes parseFloat throw. The catch below then
                                // ends the whole loop, so later locations get no marker.
                                float lat = Float.parseFloat(location.address.latitude);
                                float lng = Float.parseFloat(location.address.longitude);
                                // Only strictly positive coordinates get a marker: "10.77" and
                                // "106.69" are kept, while "0" or any negative value is skipped.
                                if (lat > 0 && lng > 0) {
                                    LatLng latLng = new LatLng(lat, lng);
                                    mMap.addMarker(new MarkerOptions().position(latLng));
                                    if (!cameraMoved) {
                                        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                                        // After the instant move, the camera zooms to level 16
                                        // over 2000 ms.
                                        mMap.animateCamera(CameraUpdateFactory.zoomTo(16), 2000, null);
                                        cameraMoved = true;
                                    }
                                }
                            }
                        }
                    }catch (Exception ignored){

                    }

                }
            });
        } catch (Exception e) {

        }
    }

}
