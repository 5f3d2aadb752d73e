/*
 * Serializable record of one service, with public fields for name, price, duration, their min and
 * max ranges, category and image; ServicesViewHolder reads name, price and duration.
 */
package com.melrovik.hip.expandablelist;

import com.melrovik.hip.model.ImgObj;

import java.io.Serializable;

public class ServicesObj implements Serializable {
    public int id;
    public String name;
    public int price;
    public int duration;
    public int category_id;
    public int min_duration;
    public int max_duration;
    public int min_price;
    public int max_price;
    public ImgObj image;

    public ServicesObj(String name) {

    }

    /**
     * The ints not set here keep 0 and image stays null.
     */
    public ServicesObj(int category_id) {
        name = "";
        price = 0;
        duration = 0;
        this.category_id = category_id;
    }


    public ServicesObj() {
        name = "";
        price = 0;
        duration = 0;
    }

    public String getName() {
        return name;
    }
}
