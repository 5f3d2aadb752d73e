/*
 * Thin static wrappers that read or write one value at a time in the given context's default
 * SharedPreferences. Writes use apply, and reads return "", false or 0 when the key is missing.
 */
package com.norlevo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default SharedPreferences.
 */
public class Pref {

    private static SharedPreferences get(Context ct) {
        return PreferenceManager.getDefaultSharedPreferences(ct);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right afterwards sees the new value.
     */
    public static void SaveStringObject(String key, String value, Context ct) {
        get(ct).edit().putString(key, value).apply();
    }

    public static String getStringObject(String key, Context ct) {
        // A missing key and a stored "" both read as "".
        return getStringObject(key, "", ct);
    }

    public static String getStringObject(String key, String def, Context ct) {
        // def is returned only when the key is absent; a key that holds another type throws
        // ClassCastException.
        return get(ct).getString(key, def);
    }

    public static void removeStringObject(String key, Context ct) {
        get(ct).edit().remove(key).apply();
    }

    public static void SaveBooleanObject(String key, boolean value, Context ct) {
        get(ct).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanObject(String key, Context ct) {
        // Returns false for a missing key, so an unset flag and a stored false look the same.
        return get(ct).getBoolean(key, false);
    }

    public static void SaveIntObject(String key, int value, Context ct) {
        get(ct).edit().putInt(key, value).apply();
    }

    public static int getIntObject(String key, Context ct) {
        // Returns 0 for a missing key, just as the boolean getter returns false.
        return get(ct).getInt(key, 0);
    }
}
