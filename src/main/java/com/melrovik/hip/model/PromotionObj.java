/*
 * Serializable id, title and text, with start and end times held as long values.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class PromotionObj implements Serializable {
    public int id;
    public String title;
    public String text;
    public long start_time;
    public long end_time;
}
