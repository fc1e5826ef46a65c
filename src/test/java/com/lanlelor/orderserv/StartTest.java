/*
 * Covers how MainActivity starts and routes links: the landing URL and its embedded JSON, WebView
 * setup, shortcuts and the notification channel, the offline page, links arriving at launch or
 * later through newIntent, the forced-update block, and back navigation. Every activity is built
 * through TestApp, and results are read from the WebView shadow's last loaded URL. Landing URLs
 * are decoded with TestApp.landingData, so that returnUrl and deviceId can be checked as JSON.
 */
package com.lanlelor.orderserv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;

import com.lanlelor.orderserv.util.AppDataManager;
import com.lanlelor.orderserv.util.WebAppInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** Start, links and navigation. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    @Test
    public void startLoadsLandingPageWithStableDeviceIdAndShortcuts() throws Exception {
        MainActivity activity = TestApp.start();

        JSONObject data = TestApp.landingData(TestApp.loadedUrl(activity));
        // A launcher start carries an empty returnUrl and the device id that AppDataManager keeps.
        assertEquals("", data.getString("returnUrl"));
        assertEquals(AppDataManager.getInstance(app).getDeviceId(), data.getString("deviceId"));
        // A second start reuses the same device id, so the id is stored rather than made anew for
        // each launch.
        assertEquals(data.getString("deviceId"), TestApp.landingData(TestApp.loadedUrl(TestApp.start())).getString("deviceId"));
        assertTrue(activity.view.getSettings().getJavaScriptEnabled());
        // The app's marker is appended to the default user agent.
        assertTrue(activity.view.getSettings().getUserAgentString().endsWith(" OrderServApp/Android"));
        assertNotNull(shadowOf(activity.view).getJavascriptInterface("Android"));

        Set<String> shortcuts = new HashSet<>();
        for (ShortcutInfo shortcut : app.getSystemService(ShortcutManager.class).getDynamicShortcuts())
            shortcuts.add(shortcut.getId());
        assertEquals(Set.of("menu", "deals", "find_a_KFC", "account"), shortcuts);
        // The channel exists because start() granted the notification permission first; the test
        // further down shows the case without that grant.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("orders"));
    }

    @Test
    @Config(shadows = TestApp.Posts.class)
    public void pagesCanBeDebuggedOnlyInDebuggableBuilds() {
        // Set to true first, so the assertion shows that start switched debugging off rather than
        // leaving it alone.
        TestApp.Posts.debugging = true;
        TestApp.start();
        assertFalse(TestApp.Posts.debugging);
        // Marking the app debuggable makes the next start enable WebView remote debugging.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        TestApp.start();
        assertTrue(TestApp.Posts.debugging);
    }

    @Test
    public void startWithoutNotificationPermissionAsksForIt() {
        // Uses launch rather than start, so the permission is not granted; the activity asks for
        // it and creates no channel.
        MainActivity activity = TestApp.launch(new Intent(Intent.ACTION_MAIN)).get();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(app.getSystemService(NotificationManager.class).getNotificationChannel("orders"));
    }

    @Test
    public void startWithoutNetworkShowsOfflinePage() {
        // With no active network, the activity loads the offline page from assets instead of the
        // site and shows the no-internet toast.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity activity = TestApp.start();
        assertEquals("file:///android_asset/", shadowOf(activity.view).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(activity.view).getLastLoadDataWithBaseURL().data.contains("offlinebg.png"));
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appLinkOpensSitePageAtStartAndLater() {
        ActivityController<MainActivity> controller = TestApp.launch(link("kfc-es://www.orders.example/ofertas"));
        // An app-scheme link to the site's host becomes the https page with the same path, both at
        // launch and through newIntent.
        assertEquals("https://www.orders.example/ofertas", TestApp.loadedUrl(controller.get()));

        controller.newIntent(link("kfc-es://www.orders.example/cuenta"));
        assertEquals("https://www.orders.example/cuenta", TestApp.loadedUrl(controller.get()));
    }

    @Test
    public void otherLinksGoThroughLoadScreen() throws Exception {
        ActivityController<MainActivity> controller = TestApp.launch(link("ofertas"));
        // A bare path goes through the landing page and becomes its returnUrl.
        assertEquals("ofertas", TestApp.landingData(TestApp.loadedUrl(controller.get())).getString("returnUrl"));

        controller.newIntent(link("https://www.orders.example/cuenta"));
        // An https link to the site's host is mapped under the mobileapp prefix.
        assertEquals("https://www.orders.example/mobileapp/cuenta", TestApp.loadedUrl(controller.get()));

        controller.newIntent(link("https://other.example/page"));
        // A web link to another host is dropped and the landing page opens with an empty
        // returnUrl, while an app-scheme link to another host is passed on whole.
        assertEquals("", TestApp.landingData(TestApp.loadedUrl(controller.get())).getString("returnUrl"));

        controller.newIntent(link("kfc-es://other.example/page"));
        assertEquals("kfc-es://other.example/page", TestApp.landingData(TestApp.loadedUrl(controller.get())).getString("returnUrl"));
    }

    @Test
    public void pendingForcedUpdateBlocksLinks() {
        ActivityController<MainActivity> controller = TestApp.launch(link("kfc-es://www.orders.example/ofertas"));
        // While a forced update is pending, the new link is ignored and the earlier page stays
        // loaded.
        AppDataManager.getInstance(app).setForceUpdateNeeded(true);
        controller.newIntent(link("kfc-es://www.orders.example/cuenta"));
        assertEquals("https://www.orders.example/ofertas", TestApp.loadedUrl(controller.get()));
    }

    @Test
    public void backWalksHistoryAndReloadAfterBlankLoadsLandingPage() throws Exception {
        MainActivity activity = TestApp.start();
        shadowOf(activity.view).pushEntryToHistory("https://www.orders.example/mobileapp/menu");
        shadowOf(activity.view).pushEntryToHistory("https://www.orders.example/mobileapp/ofertas");
        // Back is consumed while the WebView has history to step back through.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("https://www.orders.example/mobileapp/menu", activity.view.getUrl());

        WebAppInterface page = TestApp.page(activity);
        page.reload();
        // On a normal page, reload reloads the WebView in place.
        assertEquals(1, shadowOf(activity.view).getReloadInvocations());

        activity.view.loadUrl("about:blank");
        // After a blank page, reload loads the landing page again, with an empty returnUrl.
        page.reload();
        assertEquals("", TestApp.landingData(TestApp.loadedUrl(activity)).getString("returnUrl"));
    }
}
