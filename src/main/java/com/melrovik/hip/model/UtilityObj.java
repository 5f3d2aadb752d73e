/*
 * Serializable id, name, ImgObj image and a checked flag.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class UtilityObj implements Serializable {
    public int id;
    public String name;
    public ImgObj image;
    public boolean checked;
}
