/*
 * Response carrying a single comment and metadata, extending StatusObj.
 */
package com.melrovik.hip.model;

public class CommentPostData extends StatusObj {
    public CommentObject data;
    public MetadataObj metadata;
}
