/*
 * Groups a horizontal and a vertical LocationObj list with a title, type strings, an OptionObj and
 * a urlmore string; it is not Serializable, unlike LocationObj.
 */
package com.melrovik.hip.model;

import java.util.ArrayList;

public class LocationMainObj {
    public String title;
    public String type;
    public ArrayList<LocationObj> data_horizontal;
    public ArrayList<LocationObj> data_vertical;
    public OptionObj options;
    public String data_type;
    public String urlmore;
}
