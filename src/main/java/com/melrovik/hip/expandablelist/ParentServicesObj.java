/*
 * Holds one category of services for the expandable list: a display name, a category id and its
 * child services. The list library reads the children through getChildList, and
 * isInitiallyExpanded makes every group start collapsed. getName and isHaveChild both depend on
 * the size of the child list.
 */
package com.melrovik.hip.expandablelist;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.io.Serializable;
import java.util.ArrayList;

public class ParentServicesObj implements Parent<ServicesObj>, Serializable {
    private String name;
    private int category_id;

    private ArrayList<ServicesObj> services;

    public ParentServicesObj(String name, int id) {
        this.name = name;
        this.category_id = id;
        services = new ArrayList<ServicesObj>();
    }
    /**
     * Leaves category_id at 0 and keeps the passed list itself, which may be null; addServices
     * creates a list in that case.
     */
    public ParentServicesObj(String name, ArrayList<ServicesObj> services) {
        this.name = name;
        this.services = services;
    }

    public void addServices(ServicesObj service) {
        if(this.services == null) {
            this.services = new ArrayList<>();
        }

        this.services.add(service);
    }

    @Override
    public ArrayList<ServicesObj> getChildList() {
        return services;
    }

    /**
     * index is a position in the child list, not a service id.
     */
    public ServicesObj getService(int index) {
        return services.get(index);
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    /**
     * With name "Hair" and three services this gives "Hair (3)"; a null or empty list gives the
     * bare name.
     */
    public String getName() {
        if (services != null && services.size() > 0) {
            return name + " (" + services.size() + ")";
        } else {
            return name;
        }

    }

    public int getCategoryID() {
        return category_id;
    }

    public boolean isHaveChild() {
        if (services != null && services.size() > 0) {
            return true;
        } else {
            return false;
        }

    }
}
