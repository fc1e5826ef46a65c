// Stand-in for Adyen's Drop-in (its modules can't load here): the service that a session payment
// runs through; Adyen's server is not rebuilt, so it does nothing of its own.
package com.adyen.checkout.dropin;

/**
 * A plain empty class here, unlike Adyen's, which is an Android Service.
 */
public class SessionDropInService {
}
