/*
 * Wraps Android logging so each category of message is written only when its flag in Constants is
 * on. Every category logs at error level, and toast shows a long toast regardless of the flags.
 */
package com.melrovik.hip.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.melrovik.hip.constanst.Constants;

public class Debug {
    public static void logError(String tag, String msg) {
        if (Constants.DEBUG_ERROR) {
            // Unlike e, this drops an empty or null message rather than logging it.
            if (!TextUtils.isEmpty(msg)) {
                Log.e(tag, msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (Constants.DEBUG_ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void logURL(String tag, String msg) {
        if (Constants.DEBUG_URL) {
            Log.e(tag, msg);
        }
    }

    public static void logFlow(String tag, String msg) {
        if (Constants.DEBUG_FLOW) {
            Log.e(tag, msg);
        }
    }

    public static void logData(String tag, String msg) {
        if (Constants.DEBUG_DATA) {
            Log.e(tag, msg);
        }
    }

    public static void toast(Context ct, String msg) {
        Toast.makeText(ct, msg, Toast.LENGTH_LONG).show();
    }
}
