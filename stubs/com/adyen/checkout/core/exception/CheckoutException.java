// Stand-in for Adyen's checkout-core (not served here): the error of a payment service call.
package com.adyen.checkout.core.exception;

public class CheckoutException extends RuntimeException {
    public CheckoutException(String message) {
        super(message);
    }
}
