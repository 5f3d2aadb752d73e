/*
 * Search filter state that is serialized and turned into request parameter strings. Each getter
 * returns an empty string when its part of the filter is unset, so callers can pass every value
 * without null checks. Coordinates come from GlobalInstance rather than latLongObj, and the
 * distance uses the step size from GlobalInstance's configObj.
 */
package com.melrovik.hip.model;

import android.text.TextUtils;

import com.melrovik.hip.util.GlobalInstance;
import com.melrovik.hip.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterObj implements Serializable {
    public LatLongObj latLongObj;
    public boolean isApply = false;
    @SerializedName("cityObj")
    public CityObj cityObj;
    @SerializedName("dichvuObj")
    public ChildObj dichVuObj;
    @SerializedName("minPriceObj")
    public KeyObj minPriceObj;
    @SerializedName("maxPriceObj")
    public KeyObj maxPriceObj;
    /**
     * Stored under the key idDistance; -1 means no distance chosen, otherwise it counts steps of
     * the configured size.
     */
    @SerializedName("idDistance")
    public int distanceValue = -1;
    /**
     * -1 means no rating; otherwise a zero-based index that getRating turns into a one-based
     * value.
     */
    @SerializedName("rateValue")
    public int rateValue = -1;
    /**
     * Stored under the JSON key valueSaveUtilities; getUtility returns this field.
     */
    @SerializedName("valueSaveUtilities")
    public String valueUtilities = "";
    @SerializedName("saveIndexUtilities")
    public String valueSaveUtilities = "";
    @SerializedName("districtObj")
    public ArrayList<CityObj> districtObj = new ArrayList<>();
    @SerializedName("mucDichObj")
    public ArrayList<ChildObj> mucDichObj = new ArrayList<>();
    @SerializedName("keyword")
    public String keyword = "";

    public String getKeyword() {
        return keyword;
    }

    /**
     * Joins the ids of all mucDichObj entries with Utils.addValueSortBy; only when that list is
     * null or empty does it use the single dichVuObj id, and with neither it returns "".
     */
    public String getCategory() {
        String result = "";
        if(mucDichObj != null && mucDichObj.size() > 0){
            for (int i = 0; i < mucDichObj.size(); i++) {
                result = Utils.addValueSortBy(result, mucDichObj.get(i).id);
            }
        } else{
            result = dichVuObj != null ? Utils.addValueSortBy(result, dichVuObj.id) : result;
        }
        return result;
    }

    /**
     * A null price or a key below 0 counts as no price and gives "".
     */
    public String getMin_price() {
        return minPriceObj != null && minPriceObj.key >= 0 ? "" + minPriceObj.key : "";
    }

    public String getMax_price() {
        return maxPriceObj != null && maxPriceObj.key >= 0 ? "" + maxPriceObj.key : "";
    }

    public String getRating() {
        // rateValue 2 becomes "3".
        return rateValue >= 0 ? "" + (rateValue + 1) : "";
    }

    public String getUtility() {
        return !TextUtils.isEmpty(valueUtilities) ? valueUtilities : "";
    }

    public String getAddress_city() {
        return cityObj != null && cityObj.id >= 0 ? "" + cityObj.id : "";
    }

    /**
     * Builds a bracketed comma list of district ids above 0: ids 5, 0, 12 give "[5,12]"; a
     * non-empty list holding only ids of 0 or less gives "[]", while a null or empty list gives
     * "".
     */
    public String getAddress_district() {
        String result = "";
        if (districtObj != null && districtObj.size() > 0) {
            for (int i = 0; i < districtObj.size(); i++) {
                if (districtObj.get(i).id > 0) {
                    result += districtObj.get(i).id + ",";
                }
            }
            // Drops the trailing comma the loop leaves after the last id.
            result = result.endsWith(",") ? result.substring(0, result.length() - 1) : result;
            result = "[" + result + "]";
        }
        return result;
    }

    public String getAddress_ward() {
        return "";
    }

    public String getAddress_longitude() {
        return GlobalInstance.getInstance().getLong();
    }

    public String getAddress_latitude() {
        return GlobalInstance.getInstance().getLat();
    }

    /**
     * Step count times configured step: distanceValue 4 with step 500 gives "2000"; it needs
     * configObj to be set in GlobalInstance.
     */
    public String getaddress_distance() {
        return distanceValue >= 0 ? "" + distanceValue * GlobalInstance.getInstance().configObj.getDistanceStep() : "";
    }
}
