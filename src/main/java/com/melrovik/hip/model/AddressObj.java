/*
 * Serializable address: number, street, ward, district and city tags, floor, coordinates as
 * strings, and a preformatted full address.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class AddressObj implements Serializable {
    public String no;
    public String street;
    public TagObj ward;
    public TagObj district;
    public TagObj city;
    public String floor;
    public String latitude;
    public String longitude;
    public String full_address;
}
