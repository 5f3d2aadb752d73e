/*
 * Serializable id and name, with user_id kept as a string.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class TagObj implements Serializable {
    public int id;
    public String name;
    public String user_id;
}
