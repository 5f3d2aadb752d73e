/*
 * Holds a nullable Boolean multiple and a KeyObj choices list, whose JSON keys are pinned by
 * annotation, plus title and selected, which map by field name.
 */
package com.melrovik.hip.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OptionObj {
	@SerializedName("multiple")
    public Boolean multiple;
	@SerializedName("choices")
    public ArrayList<KeyObj> choices;
    
    public String title;
    public String selected;
}
