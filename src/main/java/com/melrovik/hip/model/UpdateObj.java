/*
 * Serializable record with a nullable Boolean force and an int version_code beside title, link and
 * description.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class UpdateObj implements Serializable {
    public int id;
    public int type;
    public String title;
    public String link;
    public String description;
    public Boolean force;
    public int version_code;

    public UpdateObj() {
    }
}
