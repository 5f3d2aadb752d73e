/*
 * Serializable city entry; children nests entries of the same type, and FilterObj keeps its chosen
 * districts as CityObj.
 */
package com.melrovik.hip.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CityObj implements Serializable {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("children")
    public ArrayList<CityObj> children;

    public CityObj(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
