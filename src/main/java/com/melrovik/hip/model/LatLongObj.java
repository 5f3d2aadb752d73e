/*
 * Serializable pair of float coordinates set by the constructor; the fields stay public and
 * writable.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class LatLongObj implements Serializable {
    public float Latitude;
    public float Longtitude;

    public LatLongObj(float Latitude, float Longtitude){
        this.Latitude = Latitude;
        this.Longtitude = Longtitude;
    }
}
