/*
 * Takes Judo options from its starting Intent and asks Google Pay for a card token, with a request
 * built from those options. It then posts the token, with the amount and references, to the kit's
 * API under the options' bearer token. Control passes from onCreate to the Google Pay task
 * listener, then to pay, then to an OkHttp callback on a background thread. Every path ends in
 * finishWith, which sets the result and finishes on the UI thread. The caller gets one result code
 * with a JudoResult or JudoError extra.
 */
package com.talrono.judokit.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.Wallet;
import com.talrono.judokit.android.model.JudoError;
import com.talrono.judokit.android.model.JudoResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs one Google Pay payment: asks Google Pay for a token, sends it to the kit's API and
 * finishes with PAYMENT_SUCCESS and a JudoResult, or PAYMENT_ERROR or PAYMENT_CANCELLED and a JudoError.
 */
public class JudoActivity extends AppCompatActivity {
    public static final String JUDO_OPTIONS = "com.talrono.judokit.android.options";
    public static final String JUDO_RESULT = "com.talrono.judokit.android.result";
    public static final String JUDO_ERROR = "com.talrono.judokit.android.error";
    /**
     * The result codes start at 2, so they never clash with Activity.RESULT_OK (-1),
     * RESULT_CANCELED (0) or RESULT_FIRST_USER (1).
     */
    public static final int PAYMENT_SUCCESS = 2;
    public static final int PAYMENT_ERROR = 3;
    public static final int PAYMENT_CANCELLED = 4;
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Judo judo = getIntent().getParcelableExtra(JUDO_OPTIONS);
        // Missing options give the message "Invalid options: null"; toString keeps the token out
        // of the message.
        if (judo == null || !judo.isValid()) {
            fail(PAYMENT_ERROR, "Invalid options: " + judo);
            return;
        }
        try {
            Wallet.getPaymentsClient(this, new Wallet.WalletOptions.Builder().build())
                    .loadPaymentData(PaymentDataRequest.fromJson(googlePayRequest(judo)))
                    .addOnCompleteListener(this, task -> {
                        Exception e = task.getException();
                        if (task.isSuccessful())
                            pay(judo, task.getResult());
                        else if (e instanceof ApiException && ((ApiException) e).getStatusCode() == CommonStatusCodes.CANCELED)
                            fail(PAYMENT_CANCELLED, "The user cancelled the payment");
                        else
                            fail(PAYMENT_ERROR, String.valueOf(e));
                    });
        } catch (JSONException e) {
            fail(PAYMENT_ERROR, e.toString());
        }
    }

    /**
     * Builds the Google Pay request: cards of three networks, tokenized for the talrono gateway
     * with the judoId as the merchant id, and a final total. For amount "12.50" and currency
     * "GBP", transactionInfo is {totalPriceStatus: FINAL, totalPrice: "12.50", currencyCode:
     * "GBP"}, with the amount passed through unchanged.
     */
    private static String googlePayRequest(Judo judo) throws JSONException {
        JSONObject card = new JSONObject().put("type", "CARD")
                .put("parameters", new JSONObject()
                        .put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                        .put("allowedCardNetworks", new JSONArray().put("VISA").put("MASTERCARD").put("AMEX")))
                .put("tokenizationSpecification", new JSONObject().put("type", "PAYMENT_GATEWAY")
                        .put("parameters", new JSONObject().put("gateway", "talrono").put("gatewayMerchantId", judo.judoId)));
        return new JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0)
                .put("allowedPaymentMethods", new JSONArray().put(card))
                .put("transactionInfo", new JSONObject().put("totalPriceStatus", "FINAL")
                        .put("totalPrice", judo.amount).put("currencyCode", judo.currency))
                .toString();
    }

    private void pay(Judo judo, PaymentData paymentData) {
        try {
            // The token is read from paymentMethodData.tokenizationData.token; a missing key
            // throws JSONException and ends in PAYMENT_ERROR.
            String token = new JSONObject(paymentData.toJson()).getJSONObject("paymentMethodData")
                    .getJSONObject("tokenizationData").getString("token");
            String body = new JSONObject().put("judoId", judo.judoId).put("amount", judo.amount)
                    .put("currency", judo.currency).put("yourConsumerReference", judo.consumerReference)
                    .put("yourPaymentReference", judo.paymentReference)
                    .put("googlePayWallet", new JSONObject().put("token", token)).toString();
            Request request = new Request.Builder()
                    .url(HttpUrl.get(judo.apiUrl).resolve("transactions/payments"))
                    .header("Authorization", "Bearer " + judo.token)
                    .post(RequestBody.create(body, JSON))
                    .build();
            // enqueue runs the callbacks on OkHttp's worker thread, which is why finishWith posts
            // back to the UI thread.
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    fail(PAYMENT_ERROR, e.toString());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    // The try-with-resources block closes the response on every path, including
                    // the exception paths.
                    try (Response answered = response) {
                        JSONObject answer = new JSONObject(answered.body().string());
                        String result = answer.optString("result");
                        // Success needs both a 2xx status and the result "Success". A 200 answer
                        // with result "Declined" and no message fails with "Payment Declined", and
                        // a missing result gives "Payment ".
                        if (answered.isSuccessful() && "Success".equals(result))
                            finishWith(PAYMENT_SUCCESS, JUDO_RESULT, new JudoResult(answer.optString("receiptId"), result,
                                    answer.optString("message"), judo.amount, judo.currency));
                        else
                            fail(PAYMENT_ERROR, answer.optString("message", "Payment " + result));
                    } catch (IOException | JSONException e) {
                        fail(PAYMENT_ERROR, e.toString());
                    }
                }
            });
        } catch (JSONException e) {
            fail(PAYMENT_ERROR, e.toString());
        }
    }

    private void fail(int resultCode, String message) {
        finishWith(resultCode, JUDO_ERROR, new JudoError(message));
    }

    /**
     * The Google Pay listener, the OkHttp callbacks and the early failures all end here; posting
     * to the UI thread keeps setResult and finish on the main thread.
     */
    private void finishWith(int resultCode, String key, Parcelable value) {
        runOnUiThread(() -> {
            setResult(resultCode, new Intent().putExtra(key, value));
            finish();
        });
    }
}
