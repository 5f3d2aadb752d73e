/*
 * Serializable contact entry pairing an id with a phone number string.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class ContactObj implements Serializable{
    public int id;
    public String phone;
}
