/*
 * Turns the page's Google Pay request into the payment kit's options, taking the API address from
 * Constants.JUDO_API_URL. No field is checked here; JudoActivity rejects any options whose isValid
 * returns false.
 */
package com.lanlelor.orderserv.util;

import com.lanlelor.orderserv.models.GooglePayRequest;
import com.talrono.judokit.android.Judo;

public class JudoHelper {
    /**
     * The payment kit's options for the page's Google Pay request.
     */
    public static Judo getJudoRequest(GooglePayRequest request) {
        return new Judo.Builder()
                .setApiUrl(Constants.JUDO_API_URL)
                .setJudoId(request.judoId)
                .setToken(request.judoToken)
                .setAmount(request.amount)
                .setCurrency(request.currency)
                .setConsumerReference(request.internalConsumerReference)
                .setPaymentReference(request.paymentReference)
                .build();
    }
}
