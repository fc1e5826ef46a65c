// Stand-in for Adyen's sessions-core (not served here): a session that Drop-in can pay.
package com.adyen.checkout.sessions.core;

public class CheckoutSession {
    public final SessionModel sessionModel;
    public final String environment;
    public final String clientKey;

    CheckoutSession(SessionModel sessionModel, String environment, String clientKey) {
        this.sessionModel = sessionModel;
        this.environment = environment;
        this.clientKey = clientKey;
    }
}
