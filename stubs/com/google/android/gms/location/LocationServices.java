// Stand-in for Google Play services' LocationServices: fused locations come from Android's LocationManager (GPS and network providers); the settings check answers SUCCESS.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationServices {
    public static final Api<Void> API = new Api<>("LocationServices.API");

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final Map<LocationListener, android.location.LocationListener> UPDATES = new HashMap<>();

    static PendingResult<Status> success() {
        return new PendingResult<>(new Status(0));
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager lm = manager(client);
            Location best = null;
            for (String p : PROVIDERS) {
                Location l = lm.getAllProviders().contains(p) ? lm.getLastKnownLocation(p) : null;
                // Keeps the newer of the GPS and network fixes by getTime(), not a fused last
                // location as in the library; null when neither provider has one.
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            return best;
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, final LocationRequest request, final LocationListener listener) {
            removeLocationUpdates(client, listener);
            final LocationManager lm = manager(client);
            android.location.LocationListener forward = new android.location.LocationListener() {
                // One countdown for both providers, so fixes from either use up numUpdates; with
                // the default Integer.MAX_VALUE, updates never stop here.
                int left = request.getNumUpdates();

                @Override
                public void onLocationChanged(Location location) {
                    if (--left <= 0) lm.removeUpdates(this);
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            UPDATES.put(listener, forward);
            for (String p : PROVIDERS) {
                if (lm.getAllProviders().contains(p)) {
                    // Each provider is asked at the fastest interval, and the requested interval
                    // and priority are ignored, which the library's fused provider honours.
                    lm.requestLocationUpdates(p, request.getFastestInterval(), request.getSmallestDisplacement(), forward, Looper.getMainLooper());
                }
            }
            return success();
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forward = UPDATES.remove(listener);
            if (forward != null) manager(client).removeUpdates(forward);
            return success();
        }
    };

    public static final SettingsApi SettingsApi = new SettingsApi() {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            return new PendingResult<>(new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS)));
        }
    };

    // No geofence events are produced here; adding and removing succeed.
    public static final GeofencingApi GeofencingApi = new GeofencingApi() {
        @Override
        public PendingResult<Status> addGeofences(GoogleApiClient client, List<Geofence> geofences, PendingIntent pendingIntent) {
            return success();
        }

        @Override
        public PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> geofenceRequestIds) {
            return success();
        }
    };
}
