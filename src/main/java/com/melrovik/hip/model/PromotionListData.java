/*
 * Adds a list of PromotionObj under data to StatusObj's fields.
 */
package com.melrovik.hip.model;

import java.util.ArrayList;

public class PromotionListData extends StatusObj {
    public ArrayList<PromotionObj> data;
    public PromotionListData(){}
}
