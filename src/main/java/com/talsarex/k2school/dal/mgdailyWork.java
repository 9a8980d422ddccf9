/*
 * Represents one daily work item made of seven strings (id, kind, status, text, date, mode and
 * weekday name), which Gson reads from JSON under the keys in SerializedName. It is carried
 * between Android components as a Parcelable and also has an in-memory long-selection flag. The
 * Parcel constructor and writeToParcel share a fixed order for the seven strings. The flag is not
 * part of the parcel, and both constructors leave it false.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class mgdailyWork implements Parcelable {
    @SerializedName("dwId")
    private String dwId;
    @SerializedName("dwkind")
    private String dwkind;
    @SerializedName("dwStatus")
    private String dwStatus;
    @SerializedName("dwText")
    private String dwText;
    @SerializedName("dwDate")
    private String dwDate;
    @SerializedName("dwMode")
    private String dwMode;
    /**
     * Has no SerializedName and is not written by writeToParcel. It defaults to false on objects
     * built by either constructor, including copies rebuilt from a parcel.
     */
    private boolean isLongSelected;
    @SerializedName("dwDateWeekname")
    private String dwDateWeekname;

    /**
     * Takes the seven strings in declaration order. isLongSelected is not a parameter, so it
     * starts false.
     */
    public mgdailyWork(String dwId, String dwkind, String dwStatus, String dwText, String dwDate, String dwMode,String dwDateWeekname) {
        this.dwId = dwId;
        this.dwkind = dwkind;
        this.dwStatus = dwStatus;
        this.dwText = dwText;
        this.dwDate = dwDate;
        this.dwMode = dwMode;
        this.dwDateWeekname = dwDateWeekname;
    }


    /**
     * Reads the seven strings in the order writeToParcel writes them, ending with dwDateWeekname.
     * isLongSelected keeps its default of false.
     */
    public mgdailyWork(Parcel in) {
        dwId = in.readString();
        dwkind = in.readString();
        dwStatus = in.readString();
        dwText = in.readString();
        dwDate = in.readString();
        dwMode = in.readString();
        dwDateWeekname = in.readString();
    }

    /**
     * Used by Android to rebuild instances and arrays of this class from a Parcel.
     */
    public static final Creator<mgdailyWork> CREATOR = new Creator<mgdailyWork>() {
        @Override
        public mgdailyWork createFromParcel(Parcel in) {
            return new mgdailyWork(in);
        }

        @Override
        public mgdailyWork[] newArray(int size) {
            return new mgdailyWork[size];
        }
    };

    public String getDwDate() {
        return dwDate;
    }

    public String getDwDateWeekname() {
        return dwDateWeekname;
    }

    public String getDwId() {
        return dwId;
    }

    public String getDwMode() {
        return dwMode;
    }

    public String getDwStatus() {
        return dwStatus;
    }

    public String getDwText() {
        return dwText;
    }

    public String getDwkind() {
        return dwkind;
    }

    public boolean isLongSelected() {
        return isLongSelected;
    }

    public void setDwDate(String dwDate) {
        this.dwDate = dwDate;
    }

    public void setDwDateWeekname(String dwDateWeekname) {
        this.dwDateWeekname = dwDateWeekname;
    }

    public void setDwId(String dwId) {
        this.dwId = dwId;
    }

    public void setDwMode(String dwMode) {
        this.dwMode = dwMode;
    }

    public void setDwStatus(String dwStatus) {
        this.dwStatus = dwStatus;
    }

    public void setDwText(String dwText) {
        this.dwText = dwText;
    }

    public void setDwkind(String dwkind) {
        this.dwkind = dwkind;
    }

    /**
     * Changes only the in-memory flag. It does not touch dwStatus or any other parcelled value.
     */
    public void setLongSelected(boolean longSelected) {
        isLongSelected = longSelected;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here (dwId, dwkind, dwStatus, dwText, dwDate, dwMode, dwDateWeekname) is the
     * contract with the Parcel constructor, so change both together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(dwId);
        parcel.writeString(dwkind);
        parcel.writeString(dwStatus);
        parcel.writeString(dwText);
        parcel.writeString(dwDate);
        parcel.writeString(dwMode);
        parcel.writeString(dwDateWeekname);
    }
}
