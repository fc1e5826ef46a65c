/*
 * Holds a signed-in user's token, id, email, names and return address, and turns them into a
 * URL-encoded form body for the social-login pages. Every value passes through encode, so a null
 * field becomes an empty value rather than the text null.
 */
package com.lanlelor.orderserv.models;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The signed-in user that the site's social-login pages receive.
 */
public class UserData {
    private final String token;
    private final String id;
    private final String email;
    private final String firstName;
    private final String lastName;
    private final String returnUrl;

    public UserData(String token, String id, String email, String firstName, String lastName, String returnUrl) {
        this.token = token;
        this.id = id;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.returnUrl = returnUrl;
    }

    /**
     * The form body (application/x-www-form-urlencoded) that WebView.postUrl sends.
     */
    public String getDetails() {
        return "token=" + encode(token) + "&id=" + encode(id) + "&email=" + encode(email)
                + "&firstName=" + encode(firstName) + "&lastName=" + encode(lastName)
                + "&returnUrl=" + encode(returnUrl);
    }

    /**
     * UTF-8 is always supported, so the catch branch is not expected to run; a space becomes + and
     * & becomes %26, so "A&B C" gives "A%26B+C".
     */
    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
