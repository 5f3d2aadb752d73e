/*
 * Holds app-wide session state in one lazily created shared instance: the signed-in user's
 * profile, the app configuration and the current location. Profile and configuration are loaded on
 * demand from JSON saved in preferences, so the getters that take a Context call checkUserProfile
 * or checkConfig first and return null when nothing has been saved. Getters without a Context read
 * only what is already in memory, so they return empty or zero values until a load or an
 * assignment has filled the fields. destroyInstance drops the instance, and the next getInstance
 * starts with everything unloaded.
 */
package com.melrovik.hip.util;

import android.content.Context;
import android.text.TextUtils;

import com.melrovik.hip.model.CateObj;
import com.melrovik.hip.model.ChildObj;
import com.melrovik.hip.model.KeyObj;
import com.melrovik.hip.model.LatLongObj;
import com.melrovik.hip.model.TimeObj;
import com.melrovik.hip.model.UserObj;
import com.melrovik.hip.model.UserProfile;
import com.melrovik.hip.model.UtilityObj;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlevo.utils.Pref;

import java.util.ArrayList;
import java.util.List;

public class GlobalInstance {
    private static GlobalInstance mGlobalInstance;

    /**
     * Created on first use; the same object is returned until destroyInstance clears it.
     */
    public static GlobalInstance getInstance() {
        if (mGlobalInstance == null) {
            mGlobalInstance = new GlobalInstance();
        }
        return mGlobalInstance;
    }

    public String getAvata() {
        if (userProfile != null && userProfile.user != null && userProfile.user.avatar != null) {
            return userProfile.user.avatar.url;
        }
        return null;
    }

    /**
     * After this, a later getInstance builds a new empty instance, and the profile and config are
     * read again from preferences on their next use.
     */
    public static void destroyInstance() {
        mGlobalInstance = null;
    }

    /**
     * Returns an empty string rather than null when there is no profile or its token is empty, so
     * callers can pass the result on directly.
     */
    public String getUserToken() {
        if (mGlobalInstance.userProfile != null && !TextUtils.isEmpty(mGlobalInstance.userProfile.token)) {
            return mGlobalInstance.userProfile.token;
        }
        return "";
    }

    public int getUserPoint() {
        if (userProfile != null && userProfile.user != null) {
            return userProfile.user.point;
        }
        return 0;
    }

    public String getUserID() {
        if (userProfile != null && userProfile.user != null) {
            // The numeric id is turned into text, so an id of 42 gives "42"; with no user the
            // result is an empty string.
            return "" + userProfile.user.id;
        }
        return "";
    }

    /**
     * cau hinh
     */
    public CateObj configObj;
    public ChildObj cateMainSub;
    public boolean isComment = false;

    /**
     * Reads the config only while configObj is null; a missing entry or a parse error leaves it
     * null, so the next call tries again.
     */
    public void checkConfig(Context ct) {
        if (configObj == null) {
            try {
                String config = Pref.getStringObject("SAVE_CONFIG", ct);
                if (!TextUtils.isEmpty(config)) {
                    Gson gson = new Gson();
                    configObj = gson.fromJson(config, CateObj.class);
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Replaces only the user inside the already loaded profile; a null argument leaves it
     * unchanged.
     */
    public void updateUserInfo(UserObj obj) {
        if (obj != null) {
            userProfile.user = obj;
        }
    }

    /**
     * nguoi dung
     */
    public UserProfile userProfile;
    public LatLongObj latLongObj;

    /**
     * Like checkConfig, this loads the saved profile once and swallows parse errors, leaving
     * userProfile null so later calls retry.
     */
    public void checkUserProfile(Context ct) {
        if (userProfile == null) {
            try {
                String profileJson = Pref.getStringObject("SAVE_USER_PROFILE", ct);
                if (!TextUtils.isEmpty(profileJson)) {
                    Gson gson = new Gson();
                    userProfile = gson.fromJson(profileJson, UserProfile.class);
                }

            } catch (Exception e) {
            }
        }
    }

    public UserObj getUser(Context ct) {
        checkUserProfile(ct);
        if (userProfile != null) {
            return userProfile.user;
        }
        return null;
    }

    public CateObj getConfigObj(Context ct) {
        checkConfig(ct);
        return configObj;
    }

    /**
     * Returns the cached list itself, so any change a caller makes shows up for every later
     * caller.
     */
    public ArrayList<ChildObj> getListCate(Context ct) {
        checkConfig(ct);
        if (configObj != null && configObj.categories != null) {
            return configObj.categories;
        }
        return null;
    }

    public ArrayList<ChildObj> getListCateNews(Context ct) {
        checkConfig(ct);
        if (configObj != null && configObj.article_categories != null) {
            return configObj.article_categories;
        }
        return null;
    }

    public ArrayList<KeyObj> getListArticleChoice(Context ct) {
        checkConfig(ct);
        if (configObj != null && configObj.article_sort_choices != null) {
            return configObj.article_sort_choices;
        }
        return null;
    }

    /**
     * Serialising to JSON and parsing back gives a deep copy, so callers can edit the result
     * without touching the cached categories.
     */
    public ArrayList<ChildObj> getListCateClone(Context ct) {
        checkConfig(ct);
        if (configObj != null && configObj.categories != null) {
            Gson gson = new Gson();
            String cloneJsonString = gson.toJson(configObj.categories);
            return (ArrayList<ChildObj>) gson.fromJson(cloneJsonString, new TypeToken<List<ChildObj>>() {
            }.getType());
        }
        return null;
    }

    public ArrayList<TimeObj> getListTimeWork(Context ct) {
        checkConfig(ct);
        if (configObj != null && configObj.location_work_weekday_choices != null) {
            Gson gson = new Gson();
            String cloneJsonString = gson.toJson(configObj.location_work_weekday_choices);
            return (ArrayList<TimeObj>) gson.fromJson(cloneJsonString, new TypeToken<List<TimeObj>>() {
            }.getType());
        }
        return null;
    }

    public ArrayList<ChildObj> getListReport(Context ct) {
        checkConfig(ct);
        if (configObj != null && configObj.reports != null) {
            return configObj.reports;
        }
        return null;
    }

    /**
     * No separate field check is needed: a field absent from the config is already null and is
     * returned as such.
     */
    public ArrayList<KeyObj> getListMoney(Context ct) {
        checkConfig(ct);
        if (configObj != null) {
            return configObj.location_rating_money_spend_choices;
        }
        return null;
    }

    public ArrayList<KeyObj> getListConfirm(Context ct) {
        checkConfig(ct);
        if (configObj != null) {
            return configObj.location_rating_visit_again_choices;
        }
        return null;
    }

    public ArrayList<KeyObj> getListUserSupportTypeChoice(Context ct) {
        checkConfig(ct);
        if (configObj != null) {
            return configObj.user_support_type_choices;
        }
        return null;
    }

    public ArrayList<KeyObj> getListUserRegisterMethod(Context ct) {
        checkConfig(ct);
        if (configObj != null) {
            return configObj.user_register_method_choices;
        }
        return null;
    }

    public ArrayList<KeyObj> getListUserPlatform(Context ct) {
        checkConfig(ct);
        if (configObj != null) {
            return configObj.user_platform_choices;
        }
        return null;
    }

    public ArrayList<UtilityObj> getListUtility(Context ct) {
        checkConfig(ct);
        if (configObj != null && configObj.utilities != null) {
            Gson gson = new Gson();
            String cloneJsonString = gson.toJson(configObj.utilities);
            return (ArrayList<UtilityObj>) gson.fromJson(cloneJsonString, new TypeToken<List<UtilityObj>>() {
            }.getType());
        }
        return null;
    }

    public int getUserIDInt() {
        if (userProfile != null && userProfile.user != null) {
            return userProfile.user.id;
        }
        return 0;
    }

    /**
     * Converts the stored number to text by string concatenation; with no location an empty string
     * is returned.
     */
    public String getLat() {
        if (latLongObj  != null){
            return latLongObj.Latitude + "";
        }
        return "";
    }
    public String getLong() {
        if (latLongObj  != null){
            return latLongObj.Longtitude + "";
        }
        return "";
    }
    public boolean isHaveLocation() {
        if (latLongObj  != null){
            return true;
        }
        return false;
    }
}
