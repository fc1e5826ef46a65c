// Stand-in for Adyen's Drop-in (its modules can't load here). The result launcher is real: it is
// registered with the activity-result registry and answers from the result intent. The Drop-in
// screen is not rebuilt: the launched intent names it, and whoever answers as Drop-in would gives
// RESULT_OK with EXTRA_RESULT_CODE (finished, with EXTRA_SESSION_RESULT) or EXTRA_ERROR; anything
// else is a cancellation.
package com.adyen.checkout.dropin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import com.adyen.checkout.dropin.internal.ui.model.SessionDropInResultContractParams;
import com.adyen.checkout.sessions.core.CheckoutSession;

public final class DropIn {
    public static final String ACTION = "com.adyen.checkout.dropin.START";
    public static final String EXTRA_SESSION_ID = "session_id";
    public static final String EXTRA_SESSION_DATA = "session_data";
    public static final String EXTRA_CLIENT_KEY = "client_key";
    public static final String EXTRA_ENVIRONMENT = "environment";
    public static final String EXTRA_SERVICE = "service";
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_SESSION_RESULT = "session_result";
    public static final String EXTRA_ERROR = "error";

    public static ActivityResultLauncher<SessionDropInResultContractParams> registerForDropInResult(
            ComponentActivity activity, SessionDropInCallback callback) {
        return activity.registerForActivityResult(new ActivityResultContract<SessionDropInResultContractParams, SessionDropInResult>() {
            @Override
            public Intent createIntent(Context context, SessionDropInResultContractParams params) {
                CheckoutSession session = params.checkoutSession;
                // Restricting the implicit intent to the app's own package keeps it from being
                // answered by another app.
                return new Intent(ACTION).setPackage(context.getPackageName())
                        .putExtra(EXTRA_SESSION_ID, session.sessionModel.id)
                        .putExtra(EXTRA_SESSION_DATA, session.sessionModel.sessionData)
                        .putExtra(EXTRA_CLIENT_KEY, params.dropInConfiguration.clientKey)
                        .putExtra(EXTRA_ENVIRONMENT, params.dropInConfiguration.environment)
                        .putExtra(EXTRA_SERVICE, params.serviceClass.getName());
            }

            @Override
            public SessionDropInResult parseResult(int resultCode, Intent intent) {
                if (resultCode != Activity.RESULT_OK || intent == null)
                    return new SessionDropInResult.CancelledByUser();
                // The error extra is checked first, so an intent that carries both an error and a
                // result code is an Error.
                if (intent.hasExtra(EXTRA_ERROR))
                    return new SessionDropInResult.Error(intent.getStringExtra(EXTRA_ERROR));
                if (intent.hasExtra(EXTRA_RESULT_CODE))
                    return new SessionDropInResult.Finished(intent.getStringExtra(EXTRA_RESULT_CODE), intent.getStringExtra(EXTRA_SESSION_RESULT));
                return new SessionDropInResult.CancelledByUser();
            }
        }, callback::onDropInResult);
    }

    public static void startPayment(Context context, ActivityResultLauncher<SessionDropInResultContractParams> launcher,
                                    CheckoutSession session, DropInConfiguration configuration,
                                    Class<? extends SessionDropInService> serviceClass) {
        launcher.launch(new SessionDropInResultContractParams(configuration, session, serviceClass));
    }
}
