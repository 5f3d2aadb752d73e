/*
 * Serializable record of a place: images, address, branch, price range, contacts and social links,
 * tags, utilities, promotions, opening times, comments, services, rating counters and averages,
 * boolean flags, and a list of similar locations. Because it implements Serializable, every
 * non-transient field type and list element type it holds must also be Serializable for Java
 * serialization of a LocationObj to succeed.
 */
package com.melrovik.hip.model;

import com.melrovik.hip.expandablelist.ParentServicesObj;

import java.io.Serializable;
import java.util.ArrayList;

public class LocationObj implements Serializable {
    public int id;
    public String name;
    public String txt_infrastructure;
    public String description;
    public ArrayList<ImgObj> image;
    public ImgObj feature_image;
    public int type;
    public String type_display;
    public BranchObj branch;
    public String txt_service;
    public AddressObj address;
    /**
     * Kept as a float, while distance_display below carries a ready-made string.
     */
    public float distance;
    public int min_price;
    public int max_price;
    public String txt_price;
    public ArrayList<ChildObj> category;
    public ArrayList<ContactObj> contact;
    public ArrayList<SocialObj> facebook;
    public ArrayList<SocialObj> instagram;
    public ArrayList<TagObj> tag;
    public ArrayList<UtilityObj> utility;
    public ArrayList<PromotionObj> promotion;
    public UserObj user;
    public ArrayList<SocialObj> website;
    public String source_url;
    public ArrayList<TimeObj> work_time;
    /**
     * Each int total_rate_ field pairs with the float rate_ field of the same suffix; total_rate
     * itself is a float, unlike the other total_ counters.
     */
    public int total_like;
    public int total_comment;
    public int total_rate_service;
    public int total_rate_quality;
    public int total_rate_price;
    public int total_rate_place;
    public float total_rate;
    public float rate_service;
    public float rate_quality;
    public float rate_price;
    public float rate_place;
    public int total_save;
    public int total_location;
    public ArrayList<CommentObject> comment;
    public ArrayList<ImgObj> image_comment;
    public int location_status;
    public ArrayList<ParentServicesObj> service;
    public String distance_display;
    public boolean people_modify;
    public String time_create;
    public boolean is_liked;
    public boolean is_saved;
    public boolean is_check_in;
    public CommentObject your_comment;

    public String link_share;
    public String link_web;
    public String video_url;

    /**
     * Holds the same type, so serializing a location also writes every nested similar location.
     */
    public ArrayList<LocationObj> similar_locations;
    public LocationMoreObj info_detail;
    public ArrayList<SocialObj> email;
}
