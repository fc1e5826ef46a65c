/*
 * Receives the outcome of AdyenHelper.createCheckoutSession: a created session, a checkout failure
 * or any other exception, with one of them per call.
 */
package com.lanlelor.orderserv.util;

import androidx.annotation.NonNull;

import com.adyen.checkout.core.exception.CheckoutException;
import com.adyen.checkout.sessions.core.CheckoutSession;

public interface CheckoutSessionCallback {
    void onCheckoutSessionCreated(@NonNull CheckoutSession session);

    void onCheckoutSessionFailed(@NonNull CheckoutException e);

    void onCheckoutSessionException(@NonNull Exception e);
}
