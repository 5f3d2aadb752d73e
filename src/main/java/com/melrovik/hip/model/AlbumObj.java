/*
 * Serializable album record decoded by Gson, where each @SerializedName key maps a JSON name onto
 * a field, including private onto isprivate because private is a Java keyword. The four lists at
 * the end carry no annotation, so Gson matches them by their field names. The constructor sets
 * only some fields for building an album in code, and the others keep Java defaults.
 */
package com.melrovik.hip.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumObj implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("user")
    public UserObj user;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("feature_image")
    public ImgObj feature_image;
    /**
     * Boolean wrapper, so it stays null when the key is absent, whereas the primitive is_liked and
     * is_saved fall back to false.
     */
    @SerializedName("private")
    public Boolean isprivate;
    @SerializedName("link_share")
    public String link_share;
    @SerializedName("people_modify")
    public Boolean people_modify;
    @SerializedName("total_like")
    public int total_like;
    @SerializedName("total_comment")
    public int total_comment;
    @SerializedName("total_save")
    public int total_save;
    @SerializedName("total_location")
    public int total_location;
    @SerializedName("is_liked")
    public boolean is_liked;
    @SerializedName("is_saved")
    public boolean is_saved;
    @SerializedName("type")
    public int type;

    public ArrayList<AlbumObj> top_view_albums;
    public ArrayList<CommentObject> comment;
    public ArrayList<KeyObj> sort_by_choices;
    public ArrayList<AlbumObj> similar_albums;

    /**
     * Leaves isprivate, link_share, is_liked, is_saved, type and the four lists unset.
     */
    public AlbumObj(int id, UserObj user, String name, String description, ImgObj feature_image, Boolean people_modify, int total_like, int total_comment, int total_save, int total_location) {
        this.id = id;
        this.user = user;
        this.name = name;
        this.description = description;
        this.feature_image = feature_image;
        this.people_modify = people_modify;
        this.total_like = total_like;
        this.total_comment = total_comment;
        this.total_save = total_save;
        this.total_location = total_location;
    }
}
