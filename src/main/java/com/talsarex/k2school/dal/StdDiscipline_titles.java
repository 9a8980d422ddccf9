/*
 * Pairs dptID with dptText and carries the pair through Parcel, writing and reading the two
 * strings in that order.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class StdDiscipline_titles implements Parcelable {
    private String dptID;
    private String dptText;

    /**
     * Reads dptID before dptText to mirror writeToParcel; nulls written there come back as null.
     */
    public StdDiscipline_titles(Parcel in) {
        dptID = in.readString();
        dptText = in.readString();
    }

    public static final Creator<StdDiscipline_titles> CREATOR = new Creator<StdDiscipline_titles>() {
        @Override
        public StdDiscipline_titles createFromParcel(Parcel in) {
            return new StdDiscipline_titles(in);
        }

        @Override
        public StdDiscipline_titles[] newArray(int size) {
            return new StdDiscipline_titles[size];
        }
    };

    public StdDiscipline_titles(String dptID, String dptText) {
        this.dptID = dptID;
        this.dptText = dptText;
    }

    /**
     * Leaves both fields null until the setters fill them.
     */
    public StdDiscipline_titles() {
    }

    public String getDptID() {
        return dptID;
    }

    public String getDptText() {
        return dptText;
    }

    public void setDptID(String dptID) {
        this.dptID = dptID;
    }

    public void setDptText(String dptText) {
        this.dptText = dptText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dptID);
        dest.writeString(dptText);
    }
}
