/*
 * Lookup lists and settings decoded by Gson: categories, cities, utilities, many choice lists of
 * KeyObj, distance filter limits, several page urls, app version info and a user. Two getters
 * convert server distances into step counts by dividing by location_filter_distance_step, while
 * getDistanceStep and getDistanceDefault return raw values. FilterObj multiplies a step count by
 * getDistanceStep to turn it back into a distance.
 */
package com.melrovik.hip.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CateObj {
    @SerializedName("categories")
    public ArrayList<ChildObj> categories;
    @SerializedName("cities")
    public ArrayList<CityObj> cities;
    @SerializedName("utilities")
    public ArrayList<UtilityObj> utilities;
    @SerializedName("location_sort_choices")
    public ArrayList<KeyObj> location_sort_choices;
    @SerializedName("location_filter_min_price_choices")
    public ArrayList<KeyObj> location_filter_min_price_choices;
    @SerializedName("location_filter_max_price_choices")
    public ArrayList<KeyObj> location_filter_max_price_choices;
    @SerializedName("location_rating_visit_again_choices")
    public ArrayList<KeyObj> location_rating_visit_again_choices;
    @SerializedName("location_rating_money_spend_choices")
    public ArrayList<KeyObj> location_rating_money_spend_choices;
    @SerializedName("article_categories")
    public ArrayList<ChildObj> article_categories;
    @SerializedName("article_sort_choices")
    public ArrayList<KeyObj> article_sort_choices;
    @SerializedName("gift_sort_choices")
    public ArrayList<KeyObj> gift_sort_choices;
    @SerializedName("location_popular_keywords")
    public ArrayList<SuggestObj> location_popular_keywords;
    @SerializedName("location_work_weekday_choices")
    public ArrayList<TimeObj> location_work_weekday_choices;
    @SerializedName("user_gender_choices")
    public ArrayList<KeyObj> user_gender_choices;
    @SerializedName("user_register_method_choices")
    public ArrayList<KeyObj> user_register_method_choices;
    @SerializedName("user_platform_choices")
    public ArrayList<KeyObj> user_platform_choices;
    @SerializedName("user_support_type_choices")
    public ArrayList<KeyObj> user_support_type_choices;
    @SerializedName("location_filter_distance_max")
    public int location_filter_distance_max;
    @SerializedName("location_filter_distance_step")
    public int location_filter_distance_step;
    @SerializedName("location_filter_distance_default")
    public int location_filter_distance_default;
    /**
     * The JSON key location_report_categories is read into a field named reports.
     */
    @SerializedName("location_report_categories")
    public ArrayList<ChildObj> reports;
    /**
     * These fields carry no annotation, so Gson maps them by their own names.
     */
    public String url_contact;
    public String url_terms_of_use;
    public String url_privacy_policy;
    public String url_dissolution_of_responsibility;
    public String url_about;
    public String url_chinhsachdiemthuong;
    public String smart_link;
    public UpdateObj device_app_version;

    public UserObj user;

    /**
     * Steps across the full range by integer division: max 10000 with step 500 gives 20; a step of
     * 0 throws ArithmeticException.
     */
    public int getDistance(){
        return location_filter_distance_max / location_filter_distance_step;
    }
    public int getDistanceStep(){
        return location_filter_distance_step;
    }

    public int getDistanceDefault(){
        return location_filter_distance_default;
    }

    /**
     * Default distance in steps: default 2000 with step 500 gives 4, and any remainder is dropped.
     */
    public int getDistanceDefaultApp(){
        return location_filter_distance_default / location_filter_distance_step;
    }
}
