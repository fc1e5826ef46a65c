/*
 * Shared helpers that start MainActivity the way Android does and read what its WebView did.
 * launch sets up the Facebook init provider before building the activity, as Android creates
 * manifest providers first; start also grants the notification permission and adds the launcher
 * category. The remaining helpers reach the WebView through Robolectric shadows. posts() works
 * only in tests whose @Config lists the Posts shadow.
 */
package com.lanlelor.orderserv;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.facebook.internal.FacebookInitProvider;
import com.lanlelor.orderserv.util.WebAppInterface;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

/**
 * The app as Android starts it (the manifest's provider, then MainActivity), and what its WebView
 * loaded or posted.
 */
public final class TestApp {
    public static ActivityController<MainActivity> launch(Intent intent) {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.lanlelor.orderserv.FacebookInitProvider");
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** A start from the launcher, the notification permission granted earlier. */
    public static MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
    }

    /** The page's "Android" object, as MainActivity installed it on its WebView. */
    public static WebAppInterface page(MainActivity activity) {
        return (WebAppInterface) shadowOf(activity.view).getJavascriptInterface("Android");
    }

    public static String loadedUrl(MainActivity activity) {
        return shadowOf(activity.view).getLastLoadedUrl();
    }

    /** The JSON that a landing page URL carries. */
    public static JSONObject landingData(String url) throws JSONException {
        // Strips the landing prefix; what remains is base64 of UTF-8 JSON with no line wraps. A
        // URL shorter than the prefix throws.
        String data = url.substring("https://www.orders.example/mobileapp/appurl/".length());
        return new JSONObject(new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8));
    }

    /** Runs what other threads handed to the main thread, until done() or 10 s have passed. */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s limit. A timeout returns without an error, so callers
        // must assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idles the main looper after each sleep, so that results posted by other threads run
            // on the test thread.
            ShadowLooper.idleMainLooper();
        }
    }

    public static Posts posts(MainActivity activity) {
        // Shadow.extract returns whichever shadow is installed; the cast to Posts fails unless the
        // test's @Config lists TestApp.Posts.
        return Shadow.extract(activity.view);
    }

    /** Records WebView.postUrl and remote debugging, which Robolectric's own WebView shadow leaves out. */
    @Implements(WebView.class)
    public static class Posts extends ShadowWebView {
        /**
         * Static because the method it records is static, so it keeps the last value across
         * several starts within one test.
         */
        public static boolean debugging;
        public String url;
        public String body;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Each post overwrites the previous one, so only the last is kept, with its data
            // decoded as UTF-8.
            this.url = url;
            this.body = new String(postData, StandardCharsets.UTF_8);
        }
    }
}
