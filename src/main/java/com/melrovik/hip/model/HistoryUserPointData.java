/*
 * Pairs a list of HistoryUserPointObj with a MetadataObj on top of StatusObj's fields.
 */
package com.melrovik.hip.model;

import java.util.ArrayList;

public class HistoryUserPointData extends StatusObj{
	public ArrayList<HistoryUserPointObj> data;
	public MetadataObj metadata;
}
