/*
 * Serializable record that links a UserObj and a GiftObj with point counts before and after,
 * timestamps kept as strings, and contact fields. City and district are both typed as CityObj.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class HistoryGiftObj implements Serializable {
	public int id;
	public UserObj user;
	public GiftObj gift;
	public GiftItem gift_item;
	public int point_user_before;
	public int point_user_after;
	public String created_at;
	public String updated_at;
	public int point;
	public String status_display;
	public String fullname;
	public String email;
	public String phone;
	public String address;
	public CityObj city;
	public CityObj district;
	public String link_gift;
}
