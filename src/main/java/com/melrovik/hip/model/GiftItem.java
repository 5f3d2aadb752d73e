/*
 * Serializable gift entry holding an image, a text label and an id.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class GiftItem implements Serializable {
    public ImgObj image;
    public String text;
    public int id;
}
