/*
 * Serializable comment: text, an overall float rating with four integer sub-ratings, spend and
 * visit-again values each with a display string, reply and like counts, and images.
 */
package com.melrovik.hip.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentObject implements Serializable {
    public int id;
    public UserObj user;
    public String title;
    public String content;
    public float total_rate;
    public int rate_place;
    public int rate_quality;
    public int rate_service;
    public int rate_price;
    public int money_spend;
    public String money_spend_display;
    public int visit_again;
    public String visit_again_display;
    public int total_reply;
    public int total_like;
    public boolean is_liked;
    public String updated_at;
    public ArrayList<ImgObj> image;
}
