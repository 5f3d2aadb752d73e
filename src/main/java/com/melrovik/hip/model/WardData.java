/*
 * Pairs a list of CityObj with a MetadataObj on top of StatusObj's fields.
 */
package com.melrovik.hip.model;

import java.util.ArrayList;

public class WardData extends StatusObj {
	public ArrayList<CityObj> data;
	public MetadataObj metadata;
}
