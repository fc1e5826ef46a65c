/*
 * Drives a Google Pay payment from end to end. The page's bridge call starts JudoActivity for a
 * result. The test builds that activity from the captured intent, waits for it to finish, and
 * feeds its result back to MainActivity. The kit's API is a MockWebServer whose address goes into
 * Constants.JUDO_API_URL before each start. PaymentsClient.payNextWith gives the wallet a token;
 * without it the payment ends cancelled. Tests check the request the kit sent, and they read the
 * site page and body that MainActivity posted through the TestApp.Posts shadow.
 */
package com.lanlelor.orderserv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.wallet.PaymentsClient;
import com.lanlelor.orderserv.util.Constants;
import com.talrono.judokit.android.Judo;
import com.talrono.judokit.android.JudoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Google Pay from the page's call through the payment kit's JudoActivity and back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestApp.Posts.class)
public class GooglePayTest {
    /**
     * These are the fields the page sends. The token and judoId go to the kit, and amount and
     * currency go into its request. basketId B1 and the references C1 and P1 form the result
     * page's path.
     */
    private static final String REQUEST = "{\"basketId\":\"B1\",\"internalConsumerReference\":\"C1\",\"paymentReference\":\"P1\","
            + "\"judoToken\":\"api-token\",\"judoId\":\"100\",\"amount\":\"12.50\",\"currency\":\"EUR\"}";
    private static final String PAGE = "/consumerRef/C1/paymentReference/P1";
    private final MockWebServer kitApi = new MockWebServer();
    private MainActivity activity;

    @Before
    public void start() {
        // Set before the activity starts, so that the payment built from its options goes to the
        // mock server.
        Constants.JUDO_API_URL = kitApi.url("/").toString();
        activity = TestApp.start();
    }

    @After
    public void stop() throws Exception {
        kitApi.shutdown();
    }

    /** The page asks for the payment; JudoActivity runs it and its result goes back to MainActivity. */
    private JudoActivity pay(String request) throws Exception {
        TestApp.page(activity).startTalroNoActivity(request);
        ShadowActivity main = shadowOf(activity);
        Intent intent = main.getNextStartedActivityForResult().intent;
        JudoActivity judo = Robolectric.buildActivity(JudoActivity.class, intent).setup().get();
        // The payment completes through the main looper after the mock server answers. idleUntil
        // keeps idling until JudoActivity finishes, and gives up after 10 s.
        TestApp.idleUntil(judo::isFinishing);
        // Hands JudoActivity's result to MainActivity as Android would on return; this is what
        // triggers the post to the site.
        main.receiveResult(intent, shadowOf(judo).getResultCode(), shadowOf(judo).getResultIntent());
        return judo;
    }

    @Test
    public void paidRequestPostsTheResultToTheSuccessPage() throws Exception {
        PaymentsClient.payNextWith("wallet-token");
        kitApi.enqueue(new MockResponse().setBody("{\"receiptId\":\"R9\",\"result\":\"Success\",\"message\":\"AuthCode: 1\"}"));
        assertEquals(JudoActivity.PAYMENT_SUCCESS, shadowOf(pay(REQUEST)).getResultCode());

        RecordedRequest sent = kitApi.takeRequest();
        assertEquals("/transactions/payments", sent.getPath());
        assertEquals("Bearer api-token", sent.getHeader("Authorization"));
        JSONObject body = new JSONObject(sent.getBody().readUtf8());
        assertEquals("wallet-token", body.getJSONObject("googlePayWallet").getString("token"));
        assertEquals("12.50", body.getString("amount"));
        assertEquals("P1", body.getString("yourPaymentReference"));

        // The success prefix is followed by basketId B1, then by the consumer and payment
        // references C1 and P1 from the request.
        assertEquals("https://www.orders.example/paymentresponse/googlepaysuccesspayments/B1" + PAGE, TestApp.posts(activity).url);
        // The posted body is form data whose single Data field holds the kit's JSON receipt.
        JSONObject posted = new JSONObject(TestApp.posts(activity).body.substring("Data=".length()));
        assertEquals("R9", posted.getString("receiptId"));
        assertEquals("EUR", posted.getString("currency"));
    }

    @Test
    public void declinedPaymentPostsTheErrorPage() throws Exception {
        PaymentsClient.payNextWith("wallet-token");
        kitApi.enqueue(new MockResponse().setBody("{\"result\":\"Declined\",\"message\":\"Card declined\"}"));
        assertEquals(JudoActivity.PAYMENT_ERROR, shadowOf(pay(REQUEST)).getResultCode());
        assertEquals("https://www.orders.example/paymentresponse/googlepayerrorpayments/B1" + PAGE, TestApp.posts(activity).url);
        assertEquals("Data={\"message\":\"Card declined\"}", TestApp.posts(activity).body);
    }

    @Test
    public void cancelledGooglePayPostsTheErrorPage() throws Exception {
        assertEquals(JudoActivity.PAYMENT_CANCELLED, shadowOf(pay(REQUEST)).getResultCode());
        // Without a wallet token, the kit never calls its API.
        assertEquals(0, kitApi.getRequestCount());
        assertTrue(TestApp.posts(activity).url.contains("/googlepayerrorpayments/B1"));
    }

    @Test
    public void requestWithoutTokenPostsTheErrorAtOnce() {
        TestApp.page(activity).startTalroNoActivity(REQUEST.replace("api-token", ""));
        // A blank judoToken stops the flow before any activity starts, and the error text is
        // posted straight away.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("Data=Judo token or payment reference is null.", TestApp.posts(activity).body);
    }

    @Test
    public void invalidOptionsFinishWithAnError() {
        // An API URL that does not parse makes JudoActivity finish during setup with
        // PAYMENT_ERROR.
        Judo options = new Judo.Builder().setApiUrl("not a url").setJudoId("100").build();
        JudoActivity judo = Robolectric.buildActivity(JudoActivity.class,
                new Intent().putExtra(JudoActivity.JUDO_OPTIONS, options)).setup().get();
        assertEquals(JudoActivity.PAYMENT_ERROR, shadowOf(judo).getResultCode());
        assertTrue(judo.isFinishing());
    }
}
