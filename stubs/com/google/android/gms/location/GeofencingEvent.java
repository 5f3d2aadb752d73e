// Stand-in for Google Play services' GeofencingEvent: read from a transition intent (none are sent here).
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {
    private final int transition;
    private final Location location;

    private GeofencingEvent(int transition, Location location) {
        this.transition = transition;
        this.location = location;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent.getIntExtra("transition", -1), (Location) intent.getParcelableExtra("location"));
    }

    public boolean hasError() {
        return transition == -1;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        // Always a new empty list; the library returns the geofences that fired.
        return new ArrayList<>();
    }

    public Location getTriggeringLocation() {
        return location;
    }
}
