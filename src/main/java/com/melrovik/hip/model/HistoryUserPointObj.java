/*
 * Serializable flat record with no methods: points before and after, the point amount, numeric
 * status and type with display strings, and text fields.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class HistoryUserPointObj implements Serializable {
	public int id;
	public int point_user_before;
	public int point_user_after;
	public String description;
	public int point;
	public String image_url;
	public String created_at;
	public int status;
	public int type;
	public String title;
	public String name;
	public String type_display;
	public String status_display;
}
