// Stand-in for Google Pay (play-services-wallet, not served here): the calls the payment kit makes.
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {
    /**
     * The options are ignored here, unlike Google Pay, whose client takes its environment from
     * them.
     */
    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient();
    }

    public static final class WalletOptions {
        public static final class Builder {
            public WalletOptions build() {
                return new WalletOptions();
            }
        }
    }
}
