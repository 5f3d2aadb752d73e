/*
 * Adds a single GiftUserInfo under data to the inherited StatusObj fields.
 */
package com.melrovik.hip.model;

public class GiftUserInfoData extends StatusObj {
    public GiftUserInfo data;
}
