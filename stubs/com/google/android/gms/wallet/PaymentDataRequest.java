// Stand-in for Google Pay (play-services-wallet, not served here): the stand-in shows no payment
// sheet, so the request's JSON is not read.
package com.google.android.gms.wallet;

public class PaymentDataRequest {
    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest();
    }
}
