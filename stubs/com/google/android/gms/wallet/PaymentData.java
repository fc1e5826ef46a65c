// Stand-in for Google Pay (play-services-wallet, not served here): the payment's data as JSON.
package com.google.android.gms.wallet;

public class PaymentData {
    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }
}
