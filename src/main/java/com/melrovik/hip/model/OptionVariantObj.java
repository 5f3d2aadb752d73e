/*
 * Serializable id, name and value triple with a copying clone.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class OptionVariantObj implements Serializable {
    public int id;
    public String name;
    public String value;

    /**
     * Builds a new object instead of calling super.clone, so neither Cloneable nor
     * CloneNotSupportedException is involved; the strings are shared, which is harmless because
     * they are immutable.
     */
    public OptionVariantObj clone() {
        OptionVariantObj optionVariant = new OptionVariantObj();
        optionVariant.id = this.id;
        optionVariant.name = this.name;
        optionVariant.value = this.value;

        return optionVariant;
    }
}
