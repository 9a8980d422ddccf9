/*
 * Holds one student's absence summary as six strings and passes it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must use the same field order, which puts
 * stdid between absDates and absToday rather than in declaration order. Unlike the Gson-annotated
 * classes, these fields carry no key annotations.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class stdAbsent implements Parcelable {
    /**
     * Required by the framework under this exact name to rebuild stdAbsent objects from a Parcel.
     */
    public static final Creator<stdAbsent> CREATOR = new Creator<stdAbsent>() {
        @Override
        public stdAbsent createFromParcel(Parcel in) {
            return new stdAbsent(in);
        }

        @Override
        public stdAbsent[] newArray(int size) {
            return new stdAbsent[size];
        }
    };

    /**
     * No SerializedName here, so a reflective mapper would match JSON keys against these Java
     * names, and renaming a field changes the expected key.
     */
    private String absContinuous;
    private String absCount;
    private String absDates;
    private String absToday;
    private String absTodayResult;
    private String stdid;

    public String getStdid() {
        return stdid;
    }

    public void setStdid(String stdid) {
        this.stdid = stdid;
    }

    /**
     * Reads absContinuous, absCount, absDates, stdid, absToday, absTodayResult, the same sequence
     * as writeToParcel; any mismatch shifts values into the wrong fields without an error.
     */
    public stdAbsent(Parcel in) {
        absContinuous = in.readString();
        absCount = in.readString();
        absDates = in.readString(); stdid = in.readString(); absToday = in.readString();
        absTodayResult = in.readString();
    }

    /**
     * The argument order equals the parcel order, with stdid fourth.
     */
    public stdAbsent(String absContinuous, String absCount, String absDates, String stdid, String absToday, String absTodayResult) {
        this.absContinuous = absContinuous;
        this.absCount = absCount;
        this.absDates = absDates;
        this.stdid = stdid;
        this.absToday = absToday;
        this.absTodayResult = absTodayResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(absContinuous);
        dest.writeString(absCount);
        dest.writeString(absDates); dest.writeString(stdid); dest.writeString(absToday);
        dest.writeString(absTodayResult);
    }

    public String getAbsContinuous() {
        return absContinuous;
    }

    public String getAbsCount() {
        return absCount;
    }

    public String getAbsDates() {
        return absDates;
    }

    public String getAbsToday() {
        return absToday;
    }

    public String getAbsTodayResult() {
        return absTodayResult;
    }

    public void setAbsContinuous(String absContinuous) {
        this.absContinuous = absContinuous;
    }

    public void setAbsCount(String absCount) {
        this.absCount = absCount;
    }

    public void setAbsDates(String absDates) {
        this.absDates = absDates;
    }

    public void setAbsToday(String absToday) {
        this.absToday = absToday;
    }

    public void setAbsTodayResult(String absTodayResult) {
        this.absTodayResult = absTodayResult;
    }
}
