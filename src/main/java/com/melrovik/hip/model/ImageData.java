/*
 * Adds one ImgObj under data and a MetadataObj to StatusObj's fields.
 */
package com.melrovik.hip.model;

public class ImageData extends StatusObj {
    public MetadataObj metadata;
    public ImgObj data;
}
