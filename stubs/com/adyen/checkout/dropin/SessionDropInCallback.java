// Stand-in for Adyen's Drop-in (its modules can't load here): receives Drop-in's outcome.
package com.adyen.checkout.dropin;

public interface SessionDropInCallback {
    void onDropInResult(SessionDropInResult sessionDropInResult);
}
