/*
 * Adds a list of SuggestObj under data to StatusObj's fields.
 */
package com.melrovik.hip.model;

import java.util.ArrayList;

public class SuggestData extends  StatusObj {
    public ArrayList<SuggestObj> data;
    public SuggestData(){
    }
}
