/*
 * Response wrapping a single gift, with status fields from StatusObj.
 */
package com.melrovik.hip.model;

public class GiftData extends StatusObj{
    public GiftObj data;
}
