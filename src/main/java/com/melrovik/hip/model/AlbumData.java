/*
 * Response holding a list of albums plus metadata, with status fields from StatusObj.
 */
package com.melrovik.hip.model;

import java.util.ArrayList;

public class AlbumData extends StatusObj {
    public ArrayList<AlbumObj> data;
    public MetadataObj metadata;
}
