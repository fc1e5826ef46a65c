// Stand-in for Adyen's Drop-in (its modules can't load here): what Drop-in is launched with.
package com.adyen.checkout.dropin.internal.ui.model;

import com.adyen.checkout.dropin.DropInConfiguration;
import com.adyen.checkout.dropin.SessionDropInService;
import com.adyen.checkout.sessions.core.CheckoutSession;

/**
 * Bundles the Drop-in configuration, checkout session and service class into one immutable object,
 * stored as given.
 */
public class SessionDropInResultContractParams {
    public final DropInConfiguration dropInConfiguration;
    public final CheckoutSession checkoutSession;
    public final Class<? extends SessionDropInService> serviceClass;

    public SessionDropInResultContractParams(DropInConfiguration dropInConfiguration, CheckoutSession checkoutSession,
                                             Class<? extends SessionDropInService> serviceClass) {
        this.dropInConfiguration = dropInConfiguration;
        this.checkoutSession = checkoutSession;
        this.serviceClass = serviceClass;
    }
}
