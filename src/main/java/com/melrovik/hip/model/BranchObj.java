/*
 * Serializable branch record: owner, name, description, image, edit flag, location count and its
 * categories.
 */
package com.melrovik.hip.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BranchObj implements Serializable {
    public int id;
    public UserObj user;
    public String name;
    public String description;
    public ImgObj image;
    public boolean people_modify;
    public int total_location;
    public ArrayList<ChildObj> category;
}
