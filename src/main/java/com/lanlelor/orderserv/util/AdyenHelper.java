/*
 * Stores the Adyen session that the page passes in, and uses it to create the checkout session,
 * the Drop-in configuration and the payload that reports the outcome. The state is static and
 * shared, so setSession must run before the other methods, which otherwise read nulls. A later
 * setSession call replaces the session for all of them.
 */
package com.lanlelor.orderserv.util;

import com.adyen.checkout.core.exception.CheckoutException;
import com.adyen.checkout.dropin.DropInConfiguration;
import com.adyen.checkout.sessions.core.CheckoutSessionProvider;
import com.adyen.checkout.sessions.core.SessionModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Adyen session that the page hands over, and what Drop-in is started and answered with.
 */
public class AdyenHelper {
    private static String sessionId;
    private static String sessionData;
    private static String clientKey;
    private static String environment;

    public static void setSession(String id, String data, String key, String env) {
        sessionId = id;
        sessionData = data;
        clientKey = key;
        environment = env;
    }

    /**
     * Exactly one callback method runs for each call. A CheckoutException from the library, for
     * example for an empty id and data, goes to onCheckoutSessionFailed; any other exception goes
     * to onCheckoutSessionException.
     */
    public static void createCheckoutSession(CheckoutSessionCallback callback) {
        try {
            callback.onCheckoutSessionCreated(CheckoutSessionProvider.createSession(
                    new SessionModel(sessionId, sessionData), environment, clientKey));
        } catch (CheckoutException e) {
            callback.onCheckoutSessionFailed(e);
        } catch (Exception e) {
            callback.onCheckoutSessionException(e);
        }
    }

    public static DropInConfiguration getDropInConfiguration() {
        return new DropInConfiguration.Builder(environment, clientKey)
                .setEnableRemovingStoredPaymentMethods(true)
                .build();
    }

    /**
     * The JSON sent to the site: the Drop-in result, or else the error text.
     */
    public static String getPaymentPayload(String result, String error) throws JSONException {
        // A given result must be JSON text, or the JSONObject constructor throws; a null result
        // sends error instead, so the payload holds one of the two.
        JSONObject payload = new JSONObject().put("sessionId", sessionId);
        if (result != null)
            payload.put("result", new JSONObject(result));
        else
            payload.put("error", error);
        return payload.toString();
    }
}
