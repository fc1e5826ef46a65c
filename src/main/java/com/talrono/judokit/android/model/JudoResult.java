/*
 * Carries an accepted payment's receipt id, result, message, amount and currency back to the
 * caller as a Parcelable extra, as JudoActivity builds it from the API's answer and the options.
 */
package com.talrono.judokit.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payment that the kit's API accepted.
 */
public class JudoResult implements Parcelable {
    public final String receiptId;
    public final String result;
    public final String message;
    public final String amount;
    public final String currency;

    public JudoResult(String receiptId, String result, String message, String amount, String currency) {
        this.receiptId = receiptId;
        this.result = result;
        this.message = message;
        this.amount = amount;
        this.currency = currency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings go into one array, and createFromParcel reads them back by position, so
        // both sides have to change together.
        dest.writeStringArray(new String[]{receiptId, result, message, amount, currency});
    }

    public static final Creator<JudoResult> CREATOR = new Creator<JudoResult>() {
        @Override
        public JudoResult createFromParcel(Parcel in) {
            String[] v = in.createStringArray();
            return new JudoResult(v[0], v[1], v[2], v[3], v[4]);
        }

        @Override
        public JudoResult[] newArray(int size) {
            return new JudoResult[size];
        }
    };
}
