/*
 * Pairs a list of HistoryGiftObj with a MetadataObj on top of StatusObj's fields.
 */
package com.melrovik.hip.model;

import java.util.ArrayList;

public class HistoryGiftData extends StatusObj{
	public ArrayList<HistoryGiftObj> data;
	public MetadataObj metadata;
}
