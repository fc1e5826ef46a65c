// Stand-in for Adyen's Drop-in (its modules can't load here): the outcomes of a Drop-in payment.
package com.adyen.checkout.dropin;

public abstract class SessionDropInResult {
    /**
     * Carries the result code and session result as two strings, where Adyen's Finished holds one
     * SessionPaymentResult.
     */
    public static final class Finished extends SessionDropInResult {
        public final String resultCode;
        public final String sessionResult;

        public Finished(String resultCode, String sessionResult) {
            this.resultCode = resultCode;
            this.sessionResult = sessionResult;
        }
    }

    public static final class CancelledByUser extends SessionDropInResult {
    }

    public static final class Error extends SessionDropInResult {
        private final String reason;

        public Error(String reason) {
            this.reason = reason;
        }

        public String getReason() {
            return reason;
        }
    }
}
