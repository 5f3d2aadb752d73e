/*
 * Pairs a list of LocationMainObj with a MetadataObj on top of StatusObj's fields.
 */
package com.melrovik.hip.model;

import java.util.ArrayList;

public class LocationMainData extends StatusObj {
    public MetadataObj metadata;
    public ArrayList<LocationMainObj> data;
}
