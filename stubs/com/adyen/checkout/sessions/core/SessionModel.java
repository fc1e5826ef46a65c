// Stand-in for Adyen's sessions-core (not served here): the session that the site created.
package com.adyen.checkout.sessions.core;

public class SessionModel {
    public final String id;
    public final String sessionData;

    public SessionModel(String id, String sessionData) {
        this.id = id;
        this.sessionData = sessionData;
    }
}
