/*
 * Article record with text, author, image, counters and like/save flags; dates stay raw strings,
 * and comment and similar_articles hold related items.
 */
package com.melrovik.hip.model;

import java.util.ArrayList;

public class ArticalObj {
    public int id;
    public String name;
    public String short_content;
    public String content;
    public UserObj user;
    public String url_content;
    public ImgObj feature_image;
    public int total_like;
    public int total_save;
    public int total_comment;
    public boolean is_liked;
    public boolean is_saved;
    public String created_at;
    public String updated_at;
    public ArrayList<ChildObj> category;

    public ArrayList<CommentObject> comment;
    public ArrayList<ArticalObj> similar_articles;
}
