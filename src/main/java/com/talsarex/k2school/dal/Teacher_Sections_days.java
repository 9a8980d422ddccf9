/*
 * Holds one day entry of a section as two strings, sDay and sZang. It travels inside the day list
 * of Teacher_Sections, written and read in the same two-field order.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class Teacher_Sections_days implements Parcelable {
    private String sDay;
    private String sZang;

    /**
     * Reads sDay and then sZang, matching the write order in writeToParcel.
     */
    public Teacher_Sections_days(Parcel in) {
        sDay = in.readString();
        sZang = in.readString();
    }

    public Teacher_Sections_days(String sDay, String sZang) {
        this.sDay = sDay;
        this.sZang = sZang;
    }

    public static final Creator<Teacher_Sections_days> CREATOR = new Creator<Teacher_Sections_days>() {
        @Override
        public Teacher_Sections_days createFromParcel(Parcel in) {
            return new Teacher_Sections_days(in);
        }

        @Override
        public Teacher_Sections_days[] newArray(int size) {
            return new Teacher_Sections_days[size];
        }
    };

    public String getsDay() {
        return sDay;
    }

    public String getsZang() {
        return sZang;
    }

    public void setsDay(String sDay) {
        this.sDay = sDay;
    }

    public void setsZang(String sZang) {
        this.sZang = sZang;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; swapping these two lines would swap the fields
        // on read.
        dest.writeString(sDay);
        dest.writeString(sZang);
    }
}
