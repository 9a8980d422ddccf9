/*
 * Holds a student's transport details: four driver strings plus a list of coServiceList elements.
 * It is parcelable so it can pass between Android components. Only the list carries a
 * SerializedName; under Gson's default naming, the four strings map to JSON keys equal to their
 * field names. The Parcel constructor reads four strings and then the typed list, in the same
 * order writeToParcel writes them.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class student_service implements Parcelable {
    private String stdDriverCar;
    private String stdDriverMobile;
    private String stdDriverName;
    private String stdDriverPelak;
    @SerializedName("coServiceList")
    private ArrayList<coServiceList> coServiceList;

    public student_service(String stdDriverCar, String stdDriverMobile, String stdDriverName, String stdDriverPelak, ArrayList<coServiceList> coServiceList) {
        this.stdDriverCar = stdDriverCar;
        this.stdDriverMobile = stdDriverMobile;
        this.stdDriverName = stdDriverName;
        this.stdDriverPelak = stdDriverPelak;
        this.coServiceList = coServiceList;
    }

    /**
     * Leaves every field null, including the list, so getCoServiceList returns null until
     * setCoServiceList is called.
     */
    public student_service() {
    }

    public student_service(Parcel in) {
        stdDriverCar = in.readString();
        stdDriverMobile = in.readString();
        stdDriverName = in.readString();
        stdDriverPelak = in.readString();
        // The type is written fully qualified because, inside this class, the simple name
        // coServiceList resolves to the field. That field is an ArrayList and has no CREATOR. A
        // list that was written as null comes back as null.
        coServiceList = in.createTypedArrayList(com.talsarex.k2school.dal.coServiceList.CREATOR);
    }

    public static final Creator<student_service> CREATOR = new Creator<student_service>() {
        @Override
        public student_service createFromParcel(Parcel in) {
            return new student_service(in);
        }

        @Override
        public student_service[] newArray(int size) {
            return new student_service[size];
        }
    };

    public ArrayList<coServiceList> getCoServiceList() {
        return coServiceList;
    }

    public String getStdDriverCar() {
        return stdDriverCar;
    }

    public String getStdDriverMobile() {
        return stdDriverMobile;
    }

    public String getStdDriverName() {
        return stdDriverName;
    }

    public String getStdDriverPelak() {
        return stdDriverPelak;
    }

    public void setCoServiceList(ArrayList<coServiceList> coServiceList) {
        this.coServiceList = coServiceList;
    }

    public void setStdDriverCar(String stdDriverCar) {
        this.stdDriverCar = stdDriverCar;
    }

    public void setStdDriverMobile(String stdDriverMobile) {
        this.stdDriverMobile = stdDriverMobile;
    }

    public void setStdDriverName(String stdDriverName) {
        this.stdDriverName = stdDriverName;
    }

    public void setStdDriverPelak(String stdDriverPelak) {
        this.stdDriverPelak = stdDriverPelak;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stdDriverCar);
        dest.writeString(stdDriverMobile);
        dest.writeString(stdDriverName);
        dest.writeString(stdDriverPelak);
        // Writes each element through its own writeToParcel, so the element class must also keep
        // its write and read order matched.
        dest.writeTypedList(coServiceList);
    }
}
