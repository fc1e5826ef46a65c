// Stand-in for Adyen's sessions-core (not served here): Adyen's server is not asked, so a session
// is created from what the site handed over, when nothing that it needs is missing.
package com.adyen.checkout.sessions.core;

import com.adyen.checkout.core.exception.CheckoutException;

public final class CheckoutSessionProvider {
    /**
     * Throws CheckoutException on a null or empty field, where Adyen's call returns an error
     * result instead.
     */
    public static CheckoutSession createSession(SessionModel sessionModel, String environment, String clientKey) {
        if (isEmpty(sessionModel.id) || isEmpty(sessionModel.sessionData))
            throw new CheckoutException("Session id and session data are required");
        if (isEmpty(environment) || isEmpty(clientKey))
            throw new CheckoutException("Environment and client key are required");
        return new CheckoutSession(sessionModel, environment, clientKey);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
