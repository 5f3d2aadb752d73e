/*
 * Serializable set of extra text details plus an int staff count; LocationObj holds one in
 * info_detail.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class LocationMoreObj implements Serializable {
    public String area;
    public String description;
    public String day_off;
    public String direction;
    public String found;
    public String near;
    public int quantity_staff;
    public String time_close;
    public String time_wait;
}
