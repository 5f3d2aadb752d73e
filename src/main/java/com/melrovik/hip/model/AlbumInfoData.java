/*
 * Response carrying a single album and its metadata, extending StatusObj.
 */
package com.melrovik.hip.model;

public class AlbumInfoData extends StatusObj {
    public AlbumObj data;
    public MetadataObj metadata;
}
