// Stand-in for Adyen's Drop-in (its modules can't load here): the configuration Drop-in starts with.
package com.adyen.checkout.dropin;

/**
 * Carries the environment, client key and stored-method removal flag that the builder set, copied
 * unchanged by the private constructor.
 */
public class DropInConfiguration {
    public final String environment;
    public final String clientKey;
    private final boolean removingStoredPaymentMethodsEnabled;

    private DropInConfiguration(Builder builder) {
        environment = builder.environment;
        clientKey = builder.clientKey;
        removingStoredPaymentMethodsEnabled = builder.removingStoredPaymentMethodsEnabled;
    }

    public boolean isRemovingStoredPaymentMethodsEnabled() {
        return removingStoredPaymentMethodsEnabled;
    }

    public static class Builder {
        private final String environment;
        private final String clientKey;
        private boolean removingStoredPaymentMethodsEnabled;

        public Builder(String environment, String clientKey) {
            this.environment = environment;
            this.clientKey = clientKey;
        }

        public Builder setEnableRemovingStoredPaymentMethods(boolean enabled) {
            removingStoredPaymentMethodsEnabled = enabled;
            return this;
        }

        public DropInConfiguration build() {
            return new DropInConfiguration(this);
        }
    }
}
