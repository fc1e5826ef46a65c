/*
 * Runs MainActivity once under Robolectric, with either a launcher intent or a VIEW intent built
 * from the link property, then prints the last URL its WebView loaded.
 */
package com.lanlelor.orderserv;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric as Android would, from the launcher or from the link given
 * as -Dlink, and prints the app's log and the page that the WebView loaded.
 * Run: mvn -q test -Dtest=AppLauncher [-Dlink=kfc-es://www.orders.example/ofertas]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() {
        // Set before launch so that log lines written during startup also reach the console.
        ShadowLog.stream = System.out;
        String link = System.getProperty("link", "");
        MainActivity activity = TestApp.launch(link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link))).get();
        System.out.println("Loaded page: " + TestApp.loadedUrl(activity));
    }
}
