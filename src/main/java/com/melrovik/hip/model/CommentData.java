/*
 * Response with a list of comments and its metadata, extending StatusObj.
 */
package com.melrovik.hip.model;

import java.util.ArrayList;

public class CommentData extends StatusObj {
    public ArrayList<CommentObject> data;
    public MetadataObj metadata;
}
