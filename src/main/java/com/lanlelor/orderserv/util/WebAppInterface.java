/*
 * Exposes the page's JavaScript calls to MainActivity. Each method is called on the WebView's
 * bridge thread rather than the UI thread, so it posts its work to the UI thread, where the
 * activity's view and dialog work has to run.
 */
package com.lanlelor.orderserv.util;

import android.webkit.JavascriptInterface;

import com.lanlelor.orderserv.MainActivity;

/**
 * The page's "Android" object: each action runs on the UI thread.
 */
public class WebAppInterface {
    private final MainActivity activity;

    public WebAppInterface(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void reload() {
        activity.runOnUiThread(activity::reload);
    }

    @JavascriptInterface
    public void showUpdatePopup(String text) {
        activity.runOnUiThread(() -> activity.showUpdatePopup(text));
    }

    @JavascriptInterface
    public void signInWithFB(String url) {
        activity.runOnUiThread(() -> activity.signInWithFB(url));
    }

    @JavascriptInterface
    public void signInWithGoogle(String url) {
        activity.runOnUiThread(() -> activity.signInWithGoogle(url));
    }

    @JavascriptInterface
    public void startAdyenPayment(String sessionId, String sessionData, String clientKey, String environment) {
        // The session is stored at once on the bridge thread, before the UI-thread task is posted,
        // so startAdyenDropIn finds the session from this call already set.
        AdyenHelper.setSession(sessionId, sessionData, clientKey, environment);
        activity.runOnUiThread(activity::startAdyenDropIn);
    }

    @JavascriptInterface
    public void startTalroNoActivity(String json) {
        activity.runOnUiThread(() -> activity.startTalroNoActivity(json));
    }

    @JavascriptInterface
    public void openRatingPopUp() {
        // The activity also passes itself in as the context argument.
        activity.runOnUiThread(() -> activity.openRatingPopUp(activity));
    }

    @JavascriptInterface
    public void onVibrate() {
        activity.runOnUiThread(activity::onVibrate);
    }

    @JavascriptInterface
    public void openExternalURL(String url) {
        activity.runOnUiThread(() -> activity.openExternalURL(url));
    }
}
