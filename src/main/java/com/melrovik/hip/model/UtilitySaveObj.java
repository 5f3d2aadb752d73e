/*
 * Serializable trio of strings set together by the constructor; the fields stay public and can be
 * changed afterwards.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class UtilitySaveObj implements Serializable {
    public String valueFilter;
    public String valueSaveFilter;
    public String valueNameCate;

    public UtilitySaveObj(String valueFilter, String valueSaveFilter, String valueNameCate) {
        this.valueFilter = valueFilter;
        this.valueSaveFilter = valueSaveFilter;
        this.valueNameCate = valueNameCate;
    }
}
