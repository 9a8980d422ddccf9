/*
 * Bundles a list of ReadingEvalComment with five strings: reID, retitle, reWeek, finished and
 * DateCreat. The whole bundle travels as one Parcel. writeToParcel writes the list first through
 * writeTypedList, which calls each comment's own writeToParcel, and then the strings. The Parcel
 * constructor reads the list back with ReadingEvalComment.CREATOR and then reads the strings in
 * the same order.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReadingEvalDetails implements Parcelable {
    /**
     * Only this field names its JSON key. The plain fields rely on Gson matching their field names
     * exactly, including the capital D in DateCreat.
     */
    @SerializedName("readingEvalcommentList")
    private ArrayList<ReadingEvalComment> readingEvalcommentList;
    private String reID;
    private String retitle;
    private String reWeek;
    private String finished;
    private String DateCreat;

    public ReadingEvalDetails(Parcel in) {
        // If the list was null when written, writeTypedList recorded that, and
        // createTypedArrayList returns null here instead of an empty list.
        readingEvalcommentList = in.createTypedArrayList(ReadingEvalComment.CREATOR);
        reID = in.readString();
        retitle = in.readString();
        reWeek = in.readString();
        finished = in.readString();
        DateCreat = in.readString();
    }

    public static final Creator<ReadingEvalDetails> CREATOR = new Creator<ReadingEvalDetails>() {
        @Override
        public ReadingEvalDetails createFromParcel(Parcel in) {
            return new ReadingEvalDetails(in);
        }

        @Override
        public ReadingEvalDetails[] newArray(int size) {
            return new ReadingEvalDetails[size];
        }
    };

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * up here.
     */
    public ReadingEvalDetails(ArrayList<ReadingEvalComment> readingEvalcommentList, String reID, String retitle, String reWeek, String finished, String dateCreat) {
        this.readingEvalcommentList = readingEvalcommentList;
        this.reID = reID;
        this.retitle = retitle;
        this.reWeek = reWeek;
        this.finished = finished;
        DateCreat = dateCreat;
    }

    public String getDateCreat() {
        return DateCreat;
    }

    public String getFinished() {
        return finished;
    }

    public String getReID() {
        return reID;
    }

    public String getReWeek() {
        return reWeek;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public ArrayList<ReadingEvalComment> getReadingEvalcommentList() {
        return readingEvalcommentList;
    }

    public String getRetitle() {
        return retitle;
    }

    public void setDateCreat(String dateCreat) {
        DateCreat = dateCreat;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public void setReID(String reID) {
        this.reID = reID;
    }

    public void setReWeek(String reWeek) {
        this.reWeek = reWeek;
    }

    public void setReadingEvalcommentList(ArrayList<ReadingEvalComment> readingEvalcommentList) {
        this.readingEvalcommentList = readingEvalcommentList;
    }

    public void setRetitle(String retitle) {
        this.retitle = retitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list must stay first to match the Parcel constructor. Each element is written by
        // ReadingEvalComment.writeToParcel, so changing that method changes this format too.
        dest.writeTypedList(readingEvalcommentList);
        dest.writeString(reID);
        dest.writeString(retitle);
        dest.writeString(reWeek);
        dest.writeString(finished);
        dest.writeString(DateCreat);
    }
}
