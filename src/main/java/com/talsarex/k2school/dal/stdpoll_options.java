/*
 * Holds one poll answer option as three strings: its id, score and text. Gson maps them from
 * spoID, spoScore and spoText. The class is parcelable so stdpoll can write and rebuild its
 * options list, and both read and write use the order spoID, spoScore, spoText.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class stdpoll_options implements Parcelable {
    @SerializedName("spoID")
    private String spoID;
    /**
     * The score stays a String exactly as received, with no numeric conversion here. Callers must
     * parse it and handle a null or non-numeric value.
     */
    @SerializedName("spoScore")
    private String spoScore;
    @SerializedName("spoText")
    private String spoText;

    public stdpoll_options(String spoID, String spoScore, String spoText) {
        this.spoID = spoID;
        this.spoScore = spoScore;
        this.spoText = spoText;
    }

    public stdpoll_options(Parcel in) {
        spoID = in.readString();
        spoScore = in.readString();
        spoText = in.readString();
    }

    public String getSpoID() {
        return spoID;
    }

    public String getSpoScore() {
        return spoScore;
    }

    public String getSpoText() {
        return spoText;
    }

    public void setSpoID(String spoID) {
        this.spoID = spoID;
    }

    public void setSpoScore(String spoScore) {
        this.spoScore = spoScore;
    }

    public void setSpoText(String spoText) {
        this.spoText = spoText;
    }

    /**
     * stdpoll passes this CREATOR to createTypedArrayList to rebuild each option in its list.
     */
    public static final Creator<stdpoll_options> CREATOR = new Creator<stdpoll_options>() {
        @Override
        public stdpoll_options createFromParcel(Parcel in) {
            return new stdpoll_options(in);
        }

        @Override
        public stdpoll_options[] newArray(int size) {
            return new stdpoll_options[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spoID);
        dest.writeString(spoScore);
        dest.writeString(spoText);
    }
}
