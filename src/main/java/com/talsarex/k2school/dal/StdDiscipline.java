/*
 * Holds one record of nine strings and passes it between Android components through Parcel.
 * writeToParcel and the Parcel constructor share one fixed order, starting with dptID and ending
 * with dpAccess, and must be edited together. The setters and getters only replace or return
 * single fields.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class StdDiscipline implements Parcelable {
    private String dptID;
    private String dpID;
    private String dpText;
    private String dptText;
    private String dpResult;
    private String dpDate;
    private String disuseradd;
    private String disDateAdd;
    private String dpAccess;

    /**
     * Reads back by position: the first string becomes dptID and the ninth becomes dpAccess,
     * matching writeToParcel. A mismatch would not throw but would put values in the wrong fields.
     */
    public StdDiscipline(Parcel in) {
        dptID     = in.readString();
        dpID     = in.readString();
        dpText     = in.readString();
        dptText     = in.readString();
        dpResult    = in.readString();
        dpDate    = in.readString();
        disuseradd    = in.readString();
        disDateAdd    = in.readString();
        dpAccess    = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a parcel and to allocate typed arrays of a given
     * size with all slots null.
     */
    public static final Creator<StdDiscipline> CREATOR = new Creator<StdDiscipline>() {
        @Override
        public StdDiscipline createFromParcel(Parcel in) {
            return new StdDiscipline(in);
        }

        @Override
        public StdDiscipline[] newArray(int size) {
            return new StdDiscipline[size];
        }
    };

    /**
     * Assigns all nine values as given, without checks; the class has no no-argument constructor,
     * so callers supply every field and pass null where a value is absent.
     */
    public StdDiscipline(String dptID, String dpID, String dpText, String dptText, String dpResult, String dpDate, String disuseradd, String disDateAdd, String dpAccess) {
        this.dptID = dptID;
        this.dpID = dpID;
        this.dpText = dpText;
        this.dptText = dptText;
        this.dpResult = dpResult;
        this.dpDate = dpDate;
        this.disuseradd = disuseradd;
        this.disDateAdd = disDateAdd;
        this.dpAccess = dpAccess;
    }

    public String getDisDateAdd() {
        return disDateAdd;
    }

    public String getDisuseradd() {
        return disuseradd;
    }

    public String getDpAccess() {
        return dpAccess;
    }

    public String getDpDate() {
        return dpDate;
    }

    public String getDpID() {
        return dpID;
    }

    public String getDpResult() {
        return dpResult;
    }

    public String getDpText() {
        return dpText;
    }

    public String getDptID() {
        return dptID;
    }

    public String getDptText() {
        return dptText;
    }

    public void setDisDateAdd(String disDateAdd) {
        this.disDateAdd = disDateAdd;
    }

    public void setDisuseradd(String disuseradd) {
        this.disuseradd = disuseradd;
    }

    public void setDpAccess(String dpAccess) {
        this.dpAccess = dpAccess;
    }

    public void setDpDate(String dpDate) {
        this.dpDate = dpDate;
    }

    public void setDpID(String dpID) {
        this.dpID = dpID;
    }

    public void setDpResult(String dpResult) {
        this.dpResult = dpResult;
    }

    public void setDpText(String dpText) {
        this.dpText = dpText;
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

    /**
     * Writes the same nine fields in the order the constructor reads them; flags is ignored, and
     * describeContents reports no file descriptors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dptID);
        dest.writeString(dpID);
        dest.writeString(dpText);
        dest.writeString(dptText);
        dest.writeString(dpResult);
        dest.writeString(dpDate);
        dest.writeString(disuseradd);
        dest.writeString(disDateAdd);
        dest.writeString(dpAccess);
    }
}
