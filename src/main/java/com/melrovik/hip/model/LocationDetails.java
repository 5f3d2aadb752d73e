/*
 * Adds one LocationObj under data to StatusObj's fields.
 */
package com.melrovik.hip.model;

public class LocationDetails extends StatusObj {
    public LocationObj data;
}
