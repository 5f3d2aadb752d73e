/*
 * Base class that the Data wrappers here extend. It holds status, message and errors strings plus
 * a UserObj, each pinned to its JSON key by annotation.
 */
package com.melrovik.hip.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusObj implements Serializable {
	@SerializedName("status")
    public String status;
	@SerializedName("message")
    public String message;
	@SerializedName("errors")
    public String errors;
	@SerializedName("user_info")
    public UserObj user_info;
}
