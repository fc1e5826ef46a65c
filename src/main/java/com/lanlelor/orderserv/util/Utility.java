package com.lanlelor.orderserv.util;

import org.json.JSONObject;

public class Utility {
    /**
     * The system's user agent with the app's mark, by which the site knows it runs in the app.
     */
    public static String getCustomUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? null : agent + " OrderServApp/Android";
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
