/*
 * Holds one daily class report: a date, an id, a seen flag and a list of activity entries, filled
 * by Gson from JSON or carried through a Parcel. The Parcel constructor and writeToParcel handle
 * the three strings in a fixed order and then the nested list, whose elements parcel themselves
 * through classDailyReportActivity.CREATOR.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class classDailyReport implements Parcelable {
    private String drDate;
    private String cdrId;
    /**
     * isSeen is text, not a boolean; nothing here restricts its value.
     */
    private String isSeen;

    /**
     * Gson fills this list from the JSON key dailyReportList; it stays null if the key is absent.
     */
    @SerializedName("dailyReportList")
    private ArrayList<classDailyReportActivity> dailyReportList;

    /**
     * Reads drDate, cdrId and isSeen, then the activity list, in the order writeToParcel writes
     * them.
     */
    public classDailyReport(Parcel in) {
        drDate = in.readString();
        cdrId = in.readString();
        isSeen = in.readString();
        dailyReportList = in.createTypedArrayList(classDailyReportActivity.CREATOR);
    }

    /**
     * Keeps the list reference it is given, so edits to that list by the caller are visible here.
     */
    public classDailyReport(String drDate, String cdrId, String isSeen, ArrayList<classDailyReportActivity> dailyReportList) {

        this.drDate = drDate;
        this.cdrId = cdrId;
        this.isSeen = isSeen;
        this.dailyReportList = dailyReportList;
    }

    public static final Creator<classDailyReport> CREATOR = new Creator<classDailyReport>() {
        @Override
        public classDailyReport createFromParcel(Parcel in) {
            return new classDailyReport(in);
        }

        @Override
        public classDailyReport[] newArray(int size) {
            return new classDailyReport[size];
        }
    };

    public String getDrDate() {
        return drDate;
    }

    public String getCdrId() {
        return cdrId;
    }

    public String getIsSeen() {
        return isSeen;
    }

    public ArrayList<classDailyReportActivity> getDailyReportList() {
        return dailyReportList;
    }

    public void setDrDate(String drDate) {
        this.drDate = drDate;
    }

    public void setCdrId(String cdrId) {
        this.cdrId = cdrId;
    }

    public void setIsSeen(String isSeen) {
        this.isSeen = isSeen;
    }

    public void setDailyReportList(ArrayList<classDailyReportActivity> dailyReportList) {
        this.dailyReportList = dailyReportList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The three strings go first and the typed list last; the constructor relies on this
        // order, and a null list is written so it reads back as null.
        dest.writeString(drDate);
        dest.writeString(cdrId);
        dest.writeString(isSeen);
        dest.writeTypedList(dailyReportList);
    }
}
