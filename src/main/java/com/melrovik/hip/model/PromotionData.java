/*
 * Adds one PromotionObj under data to StatusObj's fields.
 */
package com.melrovik.hip.model;

public class PromotionData extends StatusObj {
    public PromotionObj data;
    public PromotionData(){}
}
