/*
 * Adds one UserObj under data to StatusObj's fields.
 */
package com.melrovik.hip.model;

public class UpdateUserData extends StatusObj {
    public UserObj data;
}
