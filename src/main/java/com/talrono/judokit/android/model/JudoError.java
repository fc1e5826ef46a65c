/*
 * Carries a payment's failure message back to the caller as a Parcelable extra. The message is
 * written and read as a single string, so a null message survives the round trip.
 */
package com.talrono.judokit.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Why a payment did not go through.
 */
public class JudoError implements Parcelable {
    public final String message;

    public JudoError(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }

    public static final Creator<JudoError> CREATOR = new Creator<JudoError>() {
        @Override
        public JudoError createFromParcel(Parcel in) {
            return new JudoError(in.readString());
        }

        @Override
        public JudoError[] newArray(int size) {
            return new JudoError[size];
        }
    };
}
