/*
 * Receives picks from a place autocomplete widget and only writes them to the log under
 * AtCreateLocationMap.TAG. A success logs the chosen place's name, and an error logs the Status.
 * Neither callback passes anything back to the activity.
 */
package com.melrovik.hip.at;

import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;

class AtCreateLocationMapPlaceListener implements PlaceSelectionListener {
    final AtCreateLocationMap locationMap;

    AtCreateLocationMapPlaceListener(AtCreateLocationMap locationMap) {
        this.locationMap = locationMap;
    }

    @Override
    public void onPlaceSelected(Place place) {
        // TODO: Get info about the selected place.
        Log.i(AtCreateLocationMap.TAG, "Place: " + place.getName());
    }


    @Override
    public void onError(Status status) {
        // TODO: Handle the error.
        Log.i(AtCreateLocationMap.TAG, "An error occurred: " + status);
    }
}
