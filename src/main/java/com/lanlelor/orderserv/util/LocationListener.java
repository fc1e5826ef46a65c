/*
 * Receives the WebView's geolocation prompt, with the asking origin and its callback.
 */
package com.lanlelor.orderserv.util;

import android.webkit.GeolocationPermissions;

public interface LocationListener {
    void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);
}
