// Stand-in for Google Pay (play-services-wallet, not served here): no payment sheet is shown, and
// the user cancels unless a test's own call has handed it the token that the user would pay with.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static String nextToken;

    /** For tests only: the next payment is paid with this token. */
    public static void payNextWith(String token) {
        nextToken = token;
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String token = nextToken;
        // Each token pays for one call only: it is cleared before use, so the following call is
        // cancelled.
        nextToken = null;
        if (token == null)
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        return Tasks.forResult(new PaymentData("{\"paymentMethodData\":{\"tokenizationData\":{\"token\":"
                + org.json.JSONObject.quote(token) + "}}}"));
    }
}
