/*
 * Serializable holder of contact strings, with city and district kept as ints; GiftUserInfoData
 * carries one.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class GiftUserInfo implements Serializable{
    public String fullname;
    public String phone;
    public String address;
    public int city;
    public int district;
    public String email;
}
