/*
 * Holds a pair of strings for a poll question comment, spqcText and TextHolder, and is parcelled
 * as an element of stdpoll's comment list. The Parcel constructor and writeToParcel both handle
 * spqcText first, then TextHolder.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class stdpoll_questionsCmt implements Parcelable {
    private String spqcText;
    /**
     * This field starts with a capital letter, while the constructor and setter parameter is named
     * textHolder. That is why the assignments need no this prefix. Under Gson's default naming its
     * JSON key would be TextHolder.
     */
    private String TextHolder;

    public stdpoll_questionsCmt(String spqcText, String textHolder) {
        this.spqcText = spqcText;
        TextHolder = textHolder;
    }

    public stdpoll_questionsCmt(Parcel in) {
        spqcText = in.readString();
        TextHolder = in.readString();
    }

    public String getSpqcText() {
        return spqcText;
    }

    public String getTextHolder() {
        return TextHolder;
    }

    public void setSpqcText(String spqcText) {
        this.spqcText = spqcText;
    }

    public void setTextHolder(String textHolder) {
        TextHolder = textHolder;
    }

    public static final Creator<stdpoll_questionsCmt> CREATOR = new Creator<stdpoll_questionsCmt>() {
        @Override
        public stdpoll_questionsCmt createFromParcel(Parcel in) {
            return new stdpoll_questionsCmt(in);
        }

        @Override
        public stdpoll_questionsCmt[] newArray(int size) {
            return new stdpoll_questionsCmt[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spqcText);
        dest.writeString(TextHolder);
    }
}
