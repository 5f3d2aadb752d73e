/*
 * Response with a list of branches and its metadata, extending StatusObj.
 */
package com.melrovik.hip.model;

import java.util.ArrayList;

public class BranchData extends StatusObj {
    public ArrayList<BranchObj> data;
    public MetadataObj metadata;
}
