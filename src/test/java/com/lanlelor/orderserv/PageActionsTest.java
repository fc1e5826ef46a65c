/*
 * Exercises what MainActivity does for the page beyond navigation: geolocation prompts, the file
 * chooser, the forced-update dialog, vibration, external links and the in-app review request. Each
 * test launches the activity with the notification permission already granted, so no permission
 * request is pending at start. The tests then drive either the WebView's chrome client or the
 * WebAppInterface bridge that the page calls. A callback gathers the location answers in a list,
 * so the order of its entries is the order in which the page was told.
 */
package com.lanlelor.orderserv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.lanlelor.orderserv.util.AppDataManager;
import com.lanlelor.orderserv.util.LocationDialog;
import com.lanlelor.orderserv.util.UpdateDialog;
import com.lanlelor.orderserv.util.WebAppInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Location, file upload, forced update, rating, vibration and external links. */
@RunWith(RobolectricTestRunner.class)
public class PageActionsTest {
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * Every allow flag passed to the geolocation callback, in call order; tests compare the whole
     * list.
     */
    private final List<Boolean> answers = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebAppInterface page;

    @Before
    public void start() {
        // The notification permission was answered before the page asks for anything
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        controller = TestApp.launch(new Intent(Intent.ACTION_MAIN));
        activity = controller.get();
        page = TestApp.page(activity);
    }

    private void askLocation() {
        // Plays the WebView asking whether the site may use location. The lambda receives the
        // activity's answer and records the allow flag.
        shadowOf(activity.view).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.orders.example",
                (origin, allow, retain) -> answers.add(allow));
    }

    @Test
    public void grantedLocationIsSharedAtOnce() {
        // The permission is already held, so the prompt is answered true without any request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        askLocation();
        assertEquals(List.of(true), answers);
    }

    @Test
    public void locationIsAskedForAndARefusalReachesThePage() {
        askLocation();
        // Without the permission, the activity requests it and keeps the callback unanswered until
        // the result arrives.
        assertArrayEquals(new String[]{LOCATION}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(List.of(false), answers);
    }

    private void answer(int result) {
        // Feeds the system's reply to the location request back into the activity, under the
        // request code that MainActivity used.
        activity.onRequestPermissionsResult(MainActivity.MY_PERMISSIONS_REQUEST_CODE, new String[]{LOCATION}, new int[]{result});
    }

    @Test
    public void afterARefusalTheDialogExplainsFirst() {
        // When a rationale is due, the activity shows LocationDialog first and requests nothing
        // until allow is tapped.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, true);
        askLocation();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LocationDialog && dialog.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.findViewById(R.id.allow_button).performClick();
        assertFalse(dialog.isShowing());
        assertArrayEquals(new String[]{LOCATION}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        answer(PackageManager.PERMISSION_GRANTED);

        // This second prompt is left pending; destroying the activity answers it false, which
        // gives the list true then false.
        askLocation();
        controller.pause().stop().destroy();
        assertEquals(List.of(true, false), answers);
    }

    @Test
    public void fileChooserHandsThePickedFilesToThePage() {
        List<Uri[]> picked = new ArrayList<>();
        WebChromeClient chrome = shadowOf(activity.view).getWebChromeClient();
        // Returning true tells the WebView that the activity will deliver the chosen files to the
        // callback.
        assertTrue(chrome.onShowFileChooser(activity.view, picked::add, null));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertArrayEquals(new String[]{"image/*", "application/pdf"}, content.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        // Three rounds run through the same chooser intent: one Uri in the data field, then two
        // Uris in ClipData, then a cancel. Each round passes one array to the callback, or null on
        // cancel.
        Uri one = Uri.parse("content://files/1"), two = Uri.parse("content://files/2");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(one));
        chrome.onShowFileChooser(activity.view, picked::add, null);
        ClipData clip = ClipData.newRawUri("files", one);
        clip.addItem(new ClipData.Item(two));
        Intent several = new Intent();
        several.setClipData(clip);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, several);
        chrome.onShowFileChooser(activity.view, picked::add, null);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);

        assertArrayEquals(new Uri[]{one}, picked.get(0));
        assertArrayEquals(new Uri[]{one, two}, picked.get(1));
        assertNull(picked.get(2));
    }

    @Test
    public void forcedUpdateOpensTheStoreOrIsCancelled() {
        page.showUpdatePopup("A new version is out");
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("A new version is out", ((TextView) dialog.findViewById(R.id.update_text)).getText().toString());
        // Showing the popup records the forced update in AppDataManager and hides the progress
        // bar.
        assertTrue(AppDataManager.getInstance(activity).isForceUpdateNeeded());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        // The store link is built from the app's own package name, and tapping update clears the
        // pending flag.
        dialog.findViewById(R.id.update_button).performClick();
        assertEquals(Uri.parse("market://details?id=com.lanlelor.orderserv"), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(AppDataManager.getInstance(activity).isForceUpdateNeeded());

        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAnAppForTheLinkAToastSaysSo() {
        // checkActivities(true) makes startActivity fail when no activity matches, so the store
        // link finds none and the activity shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page.showUpdatePopup("Update");
        ShadowDialog.getLatestDialog().findViewById(R.id.update_button).performClick();
        assertEquals("No activity found to handle this link.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smallActions() throws Exception {
        page.openExternalURL("https://maps.example/place");
        assertEquals(Uri.parse("https://maps.example/place"), shadowOf(activity).getNextStartedActivity().getData());

        page.onVibrate();
        assertEquals(200, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());

        page.openRatingPopUp();
        // The review flow reports back through the main looper. The test therefore idles until the
        // failure log appears, for up to 10 s, before asserting it.
        TestApp.idleUntil(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("In Review request failure")));
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("In Review request failure")));
    }
}
