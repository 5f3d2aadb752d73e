/*
 * Pairs a list of LocationObj with a MetadataObj on top of StatusObj's fields.
 */
package com.melrovik.hip.model;

import java.util.ArrayList;

public class LocationData extends StatusObj {
    public MetadataObj metadata;
    public ArrayList<LocationObj> data;
}
