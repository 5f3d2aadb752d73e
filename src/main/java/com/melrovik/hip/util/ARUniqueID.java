/*
 * Turns the platform's ANDROID_ID into a UUID string that is the same on every call for the same
 * device and id.
 */
package com.melrovik.hip.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Device id derived from Settings.Secure.ANDROID_ID as a name-based UUID; "" when the device has
 * none or reports the id shared by many old devices.
 */
public class ARUniqueID {

    private final Context context;

    public ARUniqueID(Context context) {
        this.context = context;
    }

    public String getUniqueID() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Callers get "" rather than null in both of these cases.
        if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) return "";
        // nameUUIDFromBytes hashes the bytes with MD5 into a version 3 UUID, so the raw id itself
        // is never returned.
        return UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8"))).toString();
    }
}
