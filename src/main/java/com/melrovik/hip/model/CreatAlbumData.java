/*
 * Response wrapping a single album, with status fields from StatusObj.
 */
package com.melrovik.hip.model;

public class CreatAlbumData extends StatusObj {
    public AlbumObj data;
}
