/*
 * An activity that shows a map centred on the device's position and returns a chosen map centre to
 * whoever started it. Each entry point (startup, the mark button, the search field) first passes
 * through checkLocationPermission, and location work starts only once fine location is granted.
 * startLocation then feeds location updates into onLocationUpdated, which keeps currentLocation
 * and redraws the map through showLocation. The search field opens a full-screen place picker
 * whose result moves currentLocation and redraws. markLocation sends the map centre back as a
 * LatLongObj extra with RESULT_OK.
 */
package com.melrovik.hip.at;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.model.LatLongObj;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;

import io.nlopez.smartlocation.OnActivityUpdatedListener;
import io.nlopez.smartlocation.OnGeofencingTransitionListener;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.OnReverseGeocodingListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.geofencing.model.GeofenceModel;
import io.nlopez.smartlocation.geofencing.utils.TransitionGeofence;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.util.ArrayList;
import java.util.List;

public class AtCreateLocationMap extends AtBase implements OnLocationUpdatedListener, OnActivityUpdatedListener, OnGeofencingTransitionListener {
    private String tag = AtCreateLocationMap.class.getSimpleName();
    private TextView tvDanhdau;
    EditText itemSearch;
    /**
     * Package-visible and static so AtCreateLocationMapPlaceListener can log under the same tag
     * without holding a reference to this activity.
     */
    final static String TAG = AtCreateLocationMap.class.getName();
    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    private LocationGooglePlayServicesProvider provider;
    SmartLocation smartLocation;
    /**
     * Stays null until the first location update. While it is null, a place picked in the search
     * screen fills the text field but does not move the map.
     */
    Location currentLocation = null;
    /**
     * Matched in onActivityResult to recognise results coming back from the place picker.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_create_location_map);
        initTitleBack(getString(R.string.taovitribando));
        initView();
        // If permission is missing, checkLocationPermission has already asked for it. In that case
        // startLocation runs later from onRequestPermissionsResult instead of here.
        if (checkLocationPermission()) {
            startLocation();
        }
    }

    private void initView() {
        tvDanhdau = (TextView) findViewById(R.id.at_create_location_map_tv_danhdau);
        // Kept disabled until startLocation enables it, so the centre cannot be returned before
        // location tracking has started.
        tvDanhdau.setEnabled(false);
        tvDanhdau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLocationPermission()) {
                    markLocation();
                }
            }
        });
        itemSearch = (EditText) findViewById(R.id.item_search_bar_edt);
        itemSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_UP opens the picker once per tap rather than on every move
                // event. Returning false still lets the EditText handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (checkLocationPermission()) {
                        goToSearchMap();
                    }
                }
                return false;
            }
        });
    }

    private void goToSearchMap() {
        try {
            // Suggestions are limited by the country code and type filter set here. The chosen
            // place comes back in onActivityResult under PLACE_AUTOCOMPLETE_REQUEST_CODE.
            AutocompleteFilter autocompleteFilter = new AutocompleteFilter.Builder()
                    .setTypeFilter(2).setCountry("VN").build();
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                    .setFilter(autocompleteFilter).build(this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);

        } catch (GooglePlayServicesRepairableException
                | GooglePlayServicesNotAvailableException e) {
            // TODO: Handle the error.
        }

    }

    /**
     * Returns true only when fine location is already granted. Otherwise it starts a request,
     * showing a rationale dialog first when the system asks for one, and returns false. Callers
     * then skip their action and wait for onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The request is made only when the positive button is tapped. Closing the dialog
                // any other way asks for nothing, and the method has already returned false.
                new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage(getString(R.string.bancodongytruycapvaogps))
                        .setPositiveButton(getString(R.string.dongy), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(AtCreateLocationMap.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        }).create().show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Granting starts location; a denial or a cancelled request (empty arrays) leaves
            // tracking off and the mark button disabled.
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted, start tracking the location.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        startLocation();
                    }
                }
            }

        }
    }

    /**
     * Must run only after fine location is granted. Each call creates a new provider and
     * SmartLocation and stores them in the fields, and onDestroy stops whatever those fields hold.
     */
    private void startLocation() {
        tvDanhdau.setEnabled(true);
        provider = new LocationGooglePlayServicesProvider();
        provider.setCheckLocationSettings(true);

        smartLocation = new SmartLocation.Builder(this).logging(true).build();

        // Passing this activity as the listener routes updates to onLocationUpdated and
        // onActivityUpdated below.
        smartLocation.location(provider).start(this);
        smartLocation.activity().start(this);

        // Create a geofence
        GeofenceModel geofence = new GeofenceModel.Builder("1").setTransition(Geofence.GEOFENCE_TRANSITION_ENTER).setLatitude(39.47453120000001).setLongitude(-0.358065799999963).setRadius(500).build();
        // The geofence has id "1", fires on enter, and has a 500 m radius around the given point.
        // Transitions are delivered to onGeofenceTransition.
        smartLocation.geofencing().add(geofence).start(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields stay null if startLocation never ran, for example when permission was never
        // granted, hence these checks.
        if (provider != null) {
            provider.stop();
        }
        if (smartLocation != null && smartLocation.activity() != null) {
            smartLocation.activity().stop();
            smartLocation.geofencing().stop();
        }
    }

    @Override
    public void onLocationUpdated(Location location) {
        // Kept so a place picked in search can overwrite its coordinates in onActivityResult.
        currentLocation = location;
        showLocation(location);
    }

    @Override
    public void onActivityUpdated(DetectedActivity detectedActivity) {
        showActivity(detectedActivity);
    }

    @Override
    public void onGeofenceTransition(TransitionGeofence transitionGeofence) {

    }

    /**
     * Does nothing for a null location. Coordinates are cast to float before the map is drawn,
     * which keeps about seven significant digits: a latitude near 21 can shift by up to about 1e-6
     * degrees.
     */
    private void showLocation(Location location) {
        if (location != null) {
            final String text = String.format("Latitude %.6f, Longitude %.6f", location.getLatitude(), location.getLongitude());

            // initBigMap, inherited from AtBase, runs again on every location update and after
            // every search.
            initBigMap(R.id.map, (float) location.getLatitude(), (float) location.getLongitude(), tvDanhdau);

            // We are going to get the address for the given position
            SmartLocation.with(this).geocoding().reverse(location, new OnReverseGeocodingListener() {
                @Override
                public void onAddressResolved(Location original, List<Address> results) {
                    // An empty result list skips the address text entirely.
                    if (results.size() > 0) {
                        Address result = results.get(0);
                        StringBuilder builder = new StringBuilder(text);
                        builder.append("\n[Reverse Geocoding] ");
                        List<String> addressElements = new ArrayList<>();
                        for (int i = 0; i <= result.getMaxAddressLineIndex(); i++) {
                            addressElements.add(result.getAddressLine(i));
                        }
                        builder.append(TextUtils.join(", ", addressElements));
                    }
                }
            });

        }
    }

    /**
     * Does nothing when the map has no centre yet. The centre is narrowed to float inside
     * LatLongObj, which is stored under that class's name as the extra key.
     */
    private void markLocation() {
        LatLng center = getCenterLocationMap();
        if (center != null) {
            // The launching intent is reused, so extras the caller passed in come back together
            // with the new one.
            Intent intent = getIntent();
            intent.putExtra(LatLongObj.class.getName(), new LatLongObj((float) center.latitude, (float) center.longitude));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                Log.i(TAG, "Place: " + place.getName());
                itemSearch.setText(place.getAddress().toString());
                LatLng searchPlace = place.getLatLng();
                // Only latitude and longitude of the existing Location are replaced, so other
                // fields such as accuracy keep their old values.
                if (currentLocation != null) {
                    currentLocation.setLatitude(searchPlace.latitude);
                    currentLocation.setLongitude(searchPlace.longitude);
                    showLocation(currentLocation);
                }
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.i(TAG, status.getStatusMessage());
            }

        }
    }

    private void showActivity(DetectedActivity detectedActivity) {
    }
}
