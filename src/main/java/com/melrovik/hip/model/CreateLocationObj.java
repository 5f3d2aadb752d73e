/*
 * Holds a location form's fields as strings, plus a list of OkHttp multipart parts for uploaded
 * files. location_id through address_no start as empty strings rather than null, while work_time
 * through email start null. file stays null until parts are assigned.
 */
package com.melrovik.hip.model;

import java.util.List;

import okhttp3.MultipartBody;

public class CreateLocationObj {
    public String location_id = "";
    public String name = "";
    public String description = "";
    public String category = "";
    public String address_latitude = "";
    public String address_longitude = "";
    public String address_city = "";
    public String address_district = "";
    public String address_ward = "";
    public String address_street = "";
    public String address_no = "";
    public String work_time;
    public String image_id;
    public String contact;
    public String video_url;
    public String website;
    public String utility;
    public String facebook;
    public String instagram;
    public String email;
    public List<MultipartBody.Part> file = null;
}
