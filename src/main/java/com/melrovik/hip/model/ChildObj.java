/*
 * Serializable category node with nested children, image, parent id, name and tags, plus an
 * isChecked flag that the constructor sets false and a services list built on demand.
 */
package com.melrovik.hip.model;

import com.melrovik.hip.expandablelist.ServicesObj;

import java.io.Serializable;
import java.util.ArrayList;

public class ChildObj implements Serializable {
    public ArrayList<ChildObj> children;
    public ImgObj image;
    public int id;
    public int parent_id;
    public String name;
    public ArrayList<TagObj> tag;

    public boolean isChecked;

    public ArrayList<ServicesObj> listServices;

    public ChildObj(int id, String name) {
        this.id = id;
        this.name = name;
        this.isChecked = false;
    }

    /**
     * Creates listServices on first call, so it stays null until a service is added; duplicates
     * are kept.
     */
    public void addServices(ServicesObj servicesObj) {
        if(listServices == null){
            listServices = new ArrayList<>();
        }
        listServices.add(servicesObj);
    }
}
