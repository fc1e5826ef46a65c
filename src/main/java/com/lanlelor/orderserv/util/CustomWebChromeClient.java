/*
 * Passes the WebView's location prompts to the given listener and its file-chooser requests to
 * MainActivity.
 */
package com.lanlelor.orderserv.util;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanlelor.orderserv.MainActivity;

public class CustomWebChromeClient extends WebChromeClient {
    private final MainActivity activity;
    private final LocationListener listener;

    public CustomWebChromeClient(MainActivity activity, LocationListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        listener.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The callback is stored on the activity before the chooser opens, so the activity can
        // hand the picked files back to it; returning true tells the WebView that the callback
        // will be answered.
        activity.uploadMessageAboveL = filePathCallback;
        activity.openImageChooserActivity();
        return true;
    }
}
