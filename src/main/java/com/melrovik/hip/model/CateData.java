/*
 * Response whose data key is read into a CateObj, with status fields from StatusObj.
 */
package com.melrovik.hip.model;

import com.google.gson.annotations.SerializedName;

public class CateData extends StatusObj {
    @SerializedName("data")
    public CateObj data;
}
