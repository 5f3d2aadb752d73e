/*
 * Serializable day entry with weekday, key and id as ints and open, close and display values as
 * strings. Each annotation repeats its field's name, so renaming a Java field leaves the JSON key
 * unchanged.
 */
package com.melrovik.hip.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeObj implements Serializable {
	@SerializedName("weekday")
    public int weekday;
	@SerializedName("value")
    public String value;
	@SerializedName("key")
    public int key;
	@SerializedName("time_open")
    public String time_open;
	@SerializedName("time_close")
    public String time_close;
	@SerializedName("id")
	public int id;
	@SerializedName("weekday_display")
    public String weekday_display;
}
