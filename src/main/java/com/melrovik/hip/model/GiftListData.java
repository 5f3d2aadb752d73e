/*
 * Response with a list of gifts and its metadata, extending StatusObj.
 */
package com.melrovik.hip.model;

import java.util.ArrayList;

public class GiftListData extends StatusObj {
    public ArrayList<GiftObj> data;
    public MetadataObj metadata;
}
