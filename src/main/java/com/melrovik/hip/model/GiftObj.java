/*
 * Serializable record of a gift with public fields only: an ImgObj feature image, an ImgObj list,
 * an integer list in location, and int start and end times. HistoryGiftObj embeds one in its gift
 * field.
 */
package com.melrovik.hip.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftObj implements Serializable{
    public int id;
    public int end_time;
    public int start_time;
    public String description;
    public ImgObj feature_image;
    public ArrayList<ImgObj> image;
    public int type;
    public int branch;
    public String branch_name;
    public String sponsor;
    public String type_display;
    public String title;
    public int point;
    public int quantity;
    public int total_get;
    public String rule_gift;
    public ArrayList<Integer> location;
    public String location_name;
}
