/*
 * Holds one poll question as three strings and is parcelled inside stdpoll's question list. There
 * are no SerializedName annotations, so under Gson's default naming the JSON keys questionText,
 * spqId and pText map directly to the fields.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class stdpoll_questions implements Parcelable {
    private String questionText;
    private String spqId;
    private String pText;

    public stdpoll_questions(String questionText, String spqId, String pText) {
        this.questionText = questionText;
        this.spqId = spqId;
        this.pText = pText;
    }

    /**
     * Reads in the same order writeToParcel writes: questionText, spqId, then pText.
     */
    public stdpoll_questions(Parcel in) {
        questionText = in.readString();
        spqId = in.readString();
        pText = in.readString();
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getSpqId() {
        return spqId;
    }

    /**
     * The accessors for pText are spelled getpText and setpText, with a lowercase p after get and
     * set.
     */
    public String getpText() {
        return pText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setSpqId(String spqId) {
        this.spqId = spqId;
    }

    public void setpText(String pText) {
        this.pText = pText;
    }

    /**
     * stdpoll uses this in createTypedArrayList to rebuild each element of its question list.
     */
    public static final Creator<stdpoll_questions> CREATOR = new Creator<stdpoll_questions>() {
        @Override
        public stdpoll_questions createFromParcel(Parcel in) {
            return new stdpoll_questions(in);
        }

        @Override
        public stdpoll_questions[] newArray(int size) {
            return new stdpoll_questions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionText);
        dest.writeString(spqId);
        dest.writeString(pText);
    }
}
