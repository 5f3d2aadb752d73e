/*
 * Serializable gift exchange record: user, city, district, address, contact details, a point
 * value, and the user's points before and after.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class GiftHistory implements Serializable {
    public int id;
    public UserObj user;
    public CityObj city;
    public CityObj district;
    public String address;
    public int point_user_before;
    public int point_user_after;
    public String fullname;
    public String phone;
    public int point;
    public String email;
}
