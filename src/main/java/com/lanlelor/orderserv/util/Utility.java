/*
 * Small helpers for the WebView: the app's user agent, a null-or-empty test and a JSON lookup that
 * accepts a null object.
 */
package com.lanlelor.orderserv.util;

import android.os.Build;

import org.json.JSONObject;

public class Utility {
    /**
     * A mobile WebView's user agent with the app's mark, by which the site knows it runs in the app.
     */
    public static String getCustomUserAgent() {
        // Only the Android release and the device model vary, so release 14 on model X1 gives
        // "Mozilla/5.0 (Linux; Android 14; X1) AppleWebKit/...".
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                + ") AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Mobile Safari/537.36 OrderServApp/Android";
    }

    public static boolean isNotNullOrEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * The value of key, or "" when the object is null or lacks it.
     */
    public static String getValueForKey(JSONObject object, String key) {
        return object == null ? "" : object.optString(key, "");
    }
}
