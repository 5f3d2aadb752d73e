/*
 * Serializable weekday entry with open and close times and location as strings, without the JSON
 * annotations TimeObj uses.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class WorkTimeObj implements Serializable {
    public int id;
    public int weekday;
    public String weekday_display;
    public String location;
    public String time_open;
    public String time_close;
}
