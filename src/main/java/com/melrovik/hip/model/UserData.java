/*
 * Adds one UserProfile under data to StatusObj's fields.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class UserData extends StatusObj implements Serializable {
    public UserProfile data;

    public UserData() {

    }
}
