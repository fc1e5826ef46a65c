/*
 * Shared, mutable settings: the Google Pay references of the current payment and the API
 * addresses. They are plain static fields, so tests can repoint them before the code reads them.
 */
package com.lanlelor.orderserv.util;

public class Constants {
    // The references of the Google Pay payment under way, posted back with its result
    public static String BASKET_ID = "";
    public static String INTERNAL_CONSUMER_REFERENCE = "";
    public static String PAYMENT_REFERENCE = "";

    // The site's API; a test points it at a server on this machine
    public static String API_BASE_URL = "https://www.orders.example/";

    // The payment kit's API that JudoHelper hands to the kit; a test points it at this machine too
    public static String JUDO_API_URL = "https://api.payments.example/";
}
