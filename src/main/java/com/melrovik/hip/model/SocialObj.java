/*
 * Serializable id, url, name and email; LocationObj keeps several lists of these.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class SocialObj implements Serializable {
    public int id;
    public String url;
    public String name;
    public String email;
}
