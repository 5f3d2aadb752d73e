/*
 * Adds one LoginObj under data to StatusObj's fields.
 */
package com.melrovik.hip.model;

public class LoginData extends StatusObj {
    public LoginObj data;
}
