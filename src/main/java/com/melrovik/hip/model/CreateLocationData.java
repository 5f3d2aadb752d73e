/*
 * Response whose data key is read into a single LocationObj, on StatusObj.
 */
package com.melrovik.hip.model;

import com.google.gson.annotations.SerializedName;

public class CreateLocationData extends StatusObj {
    @SerializedName("data")
    public LocationObj data;
}
