/*
 * Runs the Adyen flow end to end under Robolectric. The page's bridge call starts Drop-in, the
 * test hands back a Drop-in result, and a MockWebServer receives and records what is posted to the
 * site's API. Each test queues the server's answer first, then checks the posted JSON and the page
 * that is loaded afterwards.
 */
package com.lanlelor.orderserv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adyen.checkout.dropin.DropIn;
import com.lanlelor.orderserv.util.Constants;
import com.lanlelor.orderserv.util.WebAppInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** An Adyen Drop-in payment's outcome reaches the site's server, whose answer is loaded. */
@RunWith(RobolectricTestRunner.class)
public class AdyenPaymentTest {
    private final MockWebServer site = new MockWebServer();
    private MainActivity activity;
    private WebAppInterface page;

    @Before
    public void start() {
        // This has to run before the activity starts. KFCRetrofitClient rebuilds its client
        // whenever this address changes, so every call then goes to the local server.
        Constants.API_BASE_URL = site.url("/").toString();
        activity = TestApp.start();
        page = TestApp.page(activity);
    }

    @After
    public void stop() throws Exception {
        site.shutdown();
    }

    /** Starts the payment, answers as Drop-in would and returns what the site was sent. */
    private JSONObject pay(int resultCode, Intent dropInAnswer) throws Exception {
        page.startAdyenPayment("S1", "session-data", "test_key", "test");
        // Drop-in is started for a result, so the test takes that intent and checks that it
        // carries the session id and client key given by the page.
        Intent dropIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("S1", dropIn.getStringExtra(DropIn.EXTRA_SESSION_ID));
        assertEquals("test_key", dropIn.getStringExtra(DropIn.EXTRA_CLIENT_KEY));
        shadowOf(activity).receiveResult(dropIn, resultCode, dropInAnswer);
        return sent();
    }

    private JSONObject sent() throws Exception {
        // Waits up to 10 seconds for the post; takeRequest returns null on a timeout, which makes
        // the test fail here.
        JSONObject body = new JSONObject(site.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8());
        TestApp.idleUntil(() -> !TestApp.loadedUrl(activity).contains("/appurl/"));
        return body;
    }

    @Test
    public void finishedPaymentIsSentAndTheAnsweredPageLoaded() throws Exception {
        site.enqueue(new MockResponse().setBody("/pedido/confirmado"));
        JSONObject body = pay(Activity.RESULT_OK, new Intent().putExtra(DropIn.EXTRA_RESULT_CODE, "Authorised")
                .putExtra(DropIn.EXTRA_SESSION_RESULT, "result-data"));
        assertEquals("S1", body.getString("sessionId"));
        assertEquals("Authorised", body.getJSONObject("result").getString("resultCode"));
        assertEquals("https://www.orders.example/pedido/confirmado", TestApp.loadedUrl(activity));
    }

    @Test
    public void cancelledPaymentSendsTheErrorAndAnErrorAnswerLoadsNothing() throws Exception {
        site.enqueue(new MockResponse().setResponseCode(500));
        // A cancelled Drop-in still posts, with a fixed error text, and a 500 answer leaves the
        // app on its /mobileapp/appurl/ page.
        assertEquals("Payment is cancelled by user.", pay(Activity.RESULT_CANCELED, null).getString("error"));
        assertTrue(TestApp.loadedUrl(activity).startsWith("https://www.orders.example/mobileapp/appurl/"));
    }

    @Test
    public void dropInErrorSendsItsReason() throws Exception {
        site.enqueue(new MockResponse().setBody("/pago/error"));
        JSONObject body = pay(Activity.RESULT_OK, new Intent().putExtra(DropIn.EXTRA_ERROR, "Refused"));
        // The posted error wraps the Drop-in reason in the result's own text, rather than passing
        // Refused alone.
        assertEquals("SessionDropInResult:Error : Refused", body.getString("error"));
        assertEquals("https://www.orders.example/pago/error", TestApp.loadedUrl(activity));
    }

    @Test
    public void sessionThatCannotBeCreatedSendsTheFailure() throws Exception {
        site.enqueue(new MockResponse().setBody("/pago/error"));
        // An empty id and empty data make session creation fail, so no Drop-in starts and the
        // CheckoutException's text is posted instead.
        page.startAdyenPayment("", "", "test_key", "test");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("com.adyen.checkout.core.exception.CheckoutException: Session id and session data are required",
                sent().getString("error"));
    }
}
