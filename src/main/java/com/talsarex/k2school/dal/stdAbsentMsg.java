/*
 * Holds one absence message for a student as five strings and carries it between Android
 * components as a Parcelable. The constructor from Parcel and writeToParcel share one fixed
 * sequence, ending with stdid, because a Parcel is read back by position.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class stdAbsentMsg implements Parcelable {
    /**
     * Android locates this static field by the name CREATOR when unparcelling.
     */
    public static final Creator<stdAbsentMsg> CREATOR = new Creator<stdAbsentMsg>() {
        @Override
        public stdAbsentMsg createFromParcel(Parcel in) {
            return new stdAbsentMsg(in);
        }

        @Override
        public stdAbsentMsg[] newArray(int size) {
            return new stdAbsentMsg[size];
        }
    };

    /**
     * These fields have no key annotations, so any name-based mapping uses these exact spellings,
     * including the lowercase d in sadateAdded.
     */
    private String sadateAdded;
    private String saText;
    private String saKind;
    private String saDate;
    private String stdid;

    public String getStdid() {
        return stdid;
    }

    public void setStdid(String stdid) {
        this.stdid = stdid;
    }

    /**
     * The order sadateAdded, saText, saKind, saDate, stdid must match writeToParcel; a new field
     * goes at the same position in both.
     */
    public stdAbsentMsg(Parcel in) {
        sadateAdded = in.readString();
        saText = in.readString();
        saKind = in.readString();
        saDate = in.readString(); stdid = in.readString();
    }

    /**
     * The parameters follow the parcel order, so callers must pass the five strings in this
     * sequence.
     */
    public stdAbsentMsg(String sadateAdded, String saText, String saKind, String saDate, String stdid) {
        this.sadateAdded = sadateAdded;
        this.saText = saText;
        this.saKind = saKind;
        this.saDate = saDate;
        this.stdid = stdid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sadateAdded);
        dest.writeString(saText);
        dest.writeString(saKind);
        dest.writeString(saDate); dest.writeString(stdid);
    }

    public String getSaDate() {
        return saDate;
    }

    public String getSaKind() {
        return saKind;
    }

    public String getSaText() {
        return saText;
    }

    public String getSadateAdded() {
        return sadateAdded;
    }

    public void setSaDate(String saDate) {
        this.saDate = saDate;
    }

    public void setSaKind(String saKind) {
        this.saKind = saKind;
    }

    public void setSaText(String saText) {
        this.saText = saText;
    }

    public void setSadateAdded(String sadateAdded) {
        this.sadateAdded = sadateAdded;
    }
}
