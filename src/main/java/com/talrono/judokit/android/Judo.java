/*
 * Holds the options of one payment as immutable strings, built through Builder and passed to
 * JudoActivity inside an Intent as a Parcelable. Builder makes no checks, so any unset value
 * arrives as null. isValid is the place where incomplete options are caught before anything is
 * sent. In a parcel the options are one string array in a fixed order, which createFromParcel
 * reads back by position.
 */
package com.talrono.judokit.android;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import okhttp3.HttpUrl;

/**
 * The options of one payment: the merchant, the amount, the references and the kit's API.
 */
public class Judo implements Parcelable {
    public final String apiUrl;
    public final String judoId;
    public final String token;
    public final String amount;
    public final String currency;
    public final String consumerReference;
    public final String paymentReference;

    private Judo(String apiUrl, String judoId, String token, String amount, String currency, String consumerReference, String paymentReference) {
        this.apiUrl = apiUrl;
        this.judoId = judoId;
        this.token = token;
        this.amount = amount;
        this.currency = currency;
        this.consumerReference = consumerReference;
        this.paymentReference = paymentReference;
    }

    /**
     * Whether the payment can be sent: an API address and every value given.
     */
    public boolean isValid() {
        // Null and empty count alike: a blank amount, for example, makes the options invalid even
        // when everything else is set.
        for (String value : new String[]{judoId, token, amount, currency, consumerReference, paymentReference})
            if (value == null || value.isEmpty())
                return false;
        // HttpUrl.parse returns null for text that is not an http or https address, for example
        // "api.payments.example" without a scheme, so such options are rejected.
        return apiUrl != null && HttpUrl.parse(apiUrl) != null;
    }

    @NonNull
    @Override
    public String toString() {
        // The API token stays out of logs
        return "Judo(judoId=" + judoId + ", amount=" + amount + ", currency=" + currency + ", consumerReference="
                + consumerReference + ", paymentReference=" + paymentReference + ", apiUrl=" + apiUrl + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with createFromParcel: a new field has to be added at the
        // same position on both sides. Null entries survive the round trip.
        dest.writeStringArray(new String[]{apiUrl, judoId, token, amount, currency, consumerReference, paymentReference});
    }

    public static final Creator<Judo> CREATOR = new Creator<Judo>() {
        @Override
        public Judo createFromParcel(Parcel in) {
            String[] v = in.createStringArray();
            // The fields are read by position, so a mismatched order would mix them up, for
            // example by putting the token into judoId.
            return new Judo(v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
        }

        @Override
        public Judo[] newArray(int size) {
            return new Judo[size];
        }
    };

    public static class Builder {
        private String apiUrl, judoId, token, amount, currency, consumerReference, paymentReference;

        public Builder setApiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
            return this;
        }

        public Builder setJudoId(String judoId) {
            this.judoId = judoId;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder setConsumerReference(String consumerReference) {
            this.consumerReference = consumerReference;
            return this;
        }

        public Builder setPaymentReference(String paymentReference) {
            this.paymentReference = paymentReference;
            return this;
        }

        public Judo build() {
            return new Judo(apiUrl, judoId, token, amount, currency, consumerReference, paymentReference);
        }
    }
}
