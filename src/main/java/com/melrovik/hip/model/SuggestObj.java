/*
 * Keyword with two int counters that start at 0; the constructor sets only keyword.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class SuggestObj implements Serializable {
    public String keyword;
    public int total_search = 0;
    public int id = 0;

    public SuggestObj(String keyword){
        this.keyword = keyword;
    }
}
