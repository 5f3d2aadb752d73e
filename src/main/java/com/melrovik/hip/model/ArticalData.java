/*
 * Response with a list of articles and its metadata, extending StatusObj.
 */
package com.melrovik.hip.model;

import java.util.ArrayList;

public class ArticalData extends StatusObj {
    public ArrayList<ArticalObj> data;
    public MetadataObj metadata;
}
