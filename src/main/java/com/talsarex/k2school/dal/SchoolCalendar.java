/*
 * Carries one calendar entry of nine String values that Gson can fill from JSON and Android can
 * pass between components as a Parcelable. Each field's @SerializedName gives its JSON key.
 * writeToParcel and the Parcel constructor write and read the nine values in the same fixed order,
 * clID first and scForWho last, and that order is what keeps each value in its own field.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SchoolCalendar implements Parcelable {

    /**
     * Each key here matches its field name. Keeping the annotation means a renamed field still
     * reads the same JSON key, and a key absent from the JSON leaves its field null.
     */
    @SerializedName("clID")
    private String clID;
    @SerializedName("scComment")
    private String scComment;
    @SerializedName("scDate")
    private String scDate;
    @SerializedName("scDayofweek")
    private String scDayofweek;
    @SerializedName("scImportant")
    private String scImportant;
    @SerializedName("scKind")
    private String scKind;
    @SerializedName("scText")
    private String scText;
    @SerializedName("scTitle")
    private String scTitle;
    @SerializedName("scForWho")
    private String scForWho;


    /**
     * Android requires this exact public static name to rebuild entries from a Parcel; newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<SchoolCalendar> CREATOR = new Creator<SchoolCalendar>() {
        @Override
        public SchoolCalendar createFromParcel(Parcel source) {
            return new SchoolCalendar(source);
        }

        @Override
        public SchoolCalendar[] newArray(int size) {
            return new SchoolCalendar[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes. Changing one side alone shifts values into the
     * wrong fields without raising any error.
     */
    public SchoolCalendar(Parcel in) {
        clID = in.readString();
        scComment = in.readString();
        scDate = in.readString();
        scDayofweek = in.readString();
        scImportant = in.readString();
        scKind = in.readString();
        scText = in.readString();
        scTitle = in.readString();
        scForWho = in.readString();
    }

    /**
     * Takes nine positional Strings in field order, so swapped arguments still compile and are
     * stored as given, nulls included.
     */
    public SchoolCalendar(String clID, String scComment, String scDate,
                          String scDayofweek, String scImportant,
                          String scKind, String scText, String scTitle, String scForWho) {
        this.clID = clID;
        this.scComment = scComment;
        this.scDate = scDate;
        this.scDayofweek = scDayofweek;
        this.scImportant = scImportant;
        this.scKind = scKind;
        this.scText = scText;
        this.scTitle = scTitle;
        this.scForWho = scForWho;
    }

    /**
     * Returns 0 because only strings are parceled and there are no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor; flags is unused because no nested
     * Parcelable is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clID);
        dest.writeString(scComment);
        dest.writeString(scDate);
        dest.writeString(scDayofweek);
        dest.writeString(scImportant);
        dest.writeString(scKind);
        dest.writeString(scText);
        dest.writeString(scTitle);
        dest.writeString(scForWho);
    }

    public String getClID() {
        return clID;
    }

    public String getScComment() {
        return scComment;
    }

    public String getScDate() {
        return scDate;
    }

    public String getScDayofweek() {
        return scDayofweek;
    }

    public String getScForWho() {
        return scForWho;
    }

    public String getScImportant() {
        return scImportant;
    }

    public String getScKind() {
        return scKind;
    }

    public String getScText() {
        return scText;
    }

    public String getScTitle() {
        return scTitle;
    }

    /**
     * Setters store the value as given, null included, with no check or conversion.
     */
    public void setClID(String clID) {
        this.clID = clID;
    }

    public void setScComment(String scComment) {
        this.scComment = scComment;
    }

    public void setScDate(String scDate) {
        this.scDate = scDate;
    }

    public void setScDayofweek(String scDayofweek) {
        this.scDayofweek = scDayofweek;
    }

    public void setScForWho(String scForWho) {
        this.scForWho = scForWho;
    }

    public void setScImportant(String scImportant) {
        this.scImportant = scImportant;
    }

    public void setScKind(String scKind) {
        this.scKind = scKind;
    }

    public void setScText(String scText) {
        this.scText = scText;
    }

    public void setScTitle(String scTitle) {
        this.scTitle = scTitle;
    }
}
