/*
 * Holds one payment line as four strings that Gson fills from keys info1 to info4. writeToParcel
 * writes them in that order and the Parcel constructor reads them back in the same order, so the
 * two methods must change together.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One line of a payment (paymentTinyList): info1 is the item, info2 the count, info3 its unit
 * text and info4 the amount, a whole number kept as a string.
 */
public class payment_Tiny implements Parcelable {

    public static final Creator<payment_Tiny> CREATOR = new Creator<payment_Tiny>() {
        @Override
        public payment_Tiny createFromParcel(Parcel in) {
            return new payment_Tiny(in);
        }

        @Override
        public payment_Tiny[] newArray(int size) {
            return new payment_Tiny[size];
        }
    };

    @SerializedName("info1")
    private String info1;
    @SerializedName("info2")
    private String info2;
    @SerializedName("info3")
    private String info3;
    @SerializedName("info4")
    private String info4;

    /**
     * Values come back exactly as written, nulls included; info4 is not parsed into a number.
     */
    public payment_Tiny(Parcel in) {
        info1 = in.readString();
        info2 = in.readString();
        info3 = in.readString();
        info4 = in.readString();
    }

    public String getInfo1() {
        return info1;
    }

    public String getInfo2() {
        return info2;
    }

    public String getInfo3() {
        return info3;
    }

    public String getInfo4() {
        return info4;
    }

    /**
     * 0 because only strings are parcelled, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(info1);
        dest.writeString(info2);
        dest.writeString(info3);
        dest.writeString(info4);
    }
}
