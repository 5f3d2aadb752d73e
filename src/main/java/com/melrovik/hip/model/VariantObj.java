/*
 * Serializable variant with an option id and value, two int codes and a list of OptionVariantObj,
 * plus a getter and a copying clone.
 */
package com.melrovik.hip.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class VariantObj implements Serializable {
    public int id;
    public String name;
    public int option_id;
    public String option_value;
    public int value_type;
    public int type;

    public ArrayList<OptionVariantObj> options;

    public VariantObj() {

    }

    /**
     * The result is option_value as stored, null or empty included, because the final assignment
     * replaces whatever the check picked.
     */
    public String getOptionValue() {
        String value = "";
        if (!TextUtils.isEmpty(option_value)) {
            value = option_value;
        }
        value = option_value;
        return value;
    }

    /**
     * Copies the scalar fields and rebuilds options as a fresh list of cloned entries, so changing
     * the copy's options leaves the original's untouched; a null options list stays null in the
     * copy.
     */
    public VariantObj clone() {
        VariantObj variant = new VariantObj();
        variant.id = this.id;
        variant.name = this.name;
        variant.option_id = this.option_id;
        variant.option_value = this.option_value;
        variant.value_type = this.value_type;
        variant.type = this.type;

        if (this.options != null) {
            variant.options = new ArrayList<OptionVariantObj>();
            for (int i = 0; i < this.options.size(); i++) {
                variant.options.add(this.options.get(i).clone());
            }
        }
        return variant;
    }
}
