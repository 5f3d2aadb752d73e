/*
 * Serializable int-to-string pair; the Gson annotations keep the JSON keys as key and value even
 * if the fields are renamed.
 */
package com.melrovik.hip.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KeyObj implements Serializable{
	@SerializedName("key")
    public int key;
	@SerializedName("value")
    public String value;
	
	public KeyObj(int key, String value){
		this.key = key;
		this.value = value;
	}
}
