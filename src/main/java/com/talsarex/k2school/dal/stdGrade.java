/*
 * Holds a student's grade summary as nine strings plus a nested list of stdGrade_grades entries.
 * It is filled from JSON through the Gson key on each field and moved between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel share one sequence that differs from
 * the declaration order: stdCountInPayeh first, the list last. Each nested entry is written and
 * rebuilt by stdGrade_grades itself, so both classes must keep their own read and write orders
 * aligned.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class stdGrade implements Parcelable {

    /**
     * The framework needs this public static field named CREATOR to rebuild stdGrade objects.
     */
    public static final Creator<stdGrade> CREATOR = new Creator<stdGrade>() {
        @Override
        public stdGrade createFromParcel(Parcel in) {
            return new stdGrade(in);
        }

        @Override
        public stdGrade[] newArray(int size) {
            return new stdGrade[size];
        }
    };

    /**
     * Each annotation value is the exact JSON key Gson matches, so spelling and case must match
     * the server's keys.
     */
    @SerializedName("avrTerm1")
    private String avrTerm1;
    @SerializedName("avrTerm1rotbeClass")
    private String avrTerm1rotbeClass;
    @SerializedName("avrTerm1rotbeMaghta")
    private String avrTerm1rotbeMaghta;
    @SerializedName("avrTerm2rotbeClass")
    private String avrTerm2rotbeClass;
    @SerializedName("avrTerm2rotbeMaghta")
    private String avrTerm2rotbeMaghta;
    @SerializedName("avrTerm2")
    private String avrTerm2;
    /**
     * Can be null when the key is absent from the JSON or the constructor gets null; the parcel
     * code preserves null.
     */
    @SerializedName("stdGradeList")
    private ArrayList<stdGrade_grades> stdGradeList;
    @SerializedName("stdId")
    private String stdId;
    /**
     * The key keeps the capital L in stdCountInCLass, so "correcting" the annotation would stop
     * this field being filled.
     */
    @SerializedName("stdCountInCLass")
    private String stdCountInCLass;
    @SerializedName("stdCountInPayeh")
    private String stdCountInPayeh;

    /**
     * Reads stdCountInPayeh, avrTerm1rotbeMaghta, avrTerm2rotbeClass, avrTerm2rotbeMaghta,
     * stdCountInCLass, stdId, avrTerm1, avrTerm2, avrTerm1rotbeClass, then the list. If one read
     * is dropped, every later string shifts into the wrong field.
     */
    public stdGrade(Parcel in) {
        stdCountInPayeh = in.readString();
        avrTerm1rotbeMaghta = in.readString();
        avrTerm2rotbeClass = in.readString();
        avrTerm2rotbeMaghta = in.readString(); stdCountInCLass = in.readString();
        stdId = in.readString(); avrTerm1 = in.readString();
        avrTerm2 = in.readString(); avrTerm1rotbeClass = in.readString();
        // Rebuilds each element through stdGrade_grades.CREATOR; a null list written by
        // writeTypedList returns as null, not empty.
        stdGradeList = in.createTypedArrayList(com.talsarex.k2school.dal.stdGrade_grades.CREATOR);
    }

    /**
     * The parameters follow the parcel order, not the declaration order, so positional string
     * arguments are easy to swap unnoticed.
     */
    public stdGrade(String stdCountInPayeh, String avrTerm1rotbeMaghta,
                    String avrTerm2rotbeClass, String avrTerm2rotbeMaghta,
                    String stdCountInCLass, String stdId,
                    String avrTerm1, String avrTerm2,
                    String avrTerm1rotbeClass, ArrayList<stdGrade_grades> stdGradeList) {
        this.stdCountInPayeh = stdCountInPayeh;
        this.avrTerm1rotbeMaghta = avrTerm1rotbeMaghta;
        this.avrTerm2rotbeClass = avrTerm2rotbeClass;
        this.avrTerm2rotbeMaghta = avrTerm2rotbeMaghta;
        this.stdCountInCLass = stdCountInCLass;
        this.stdId = stdId;
        this.avrTerm1 = avrTerm1;
        this.avrTerm2 = avrTerm2;
        this.avrTerm1rotbeClass = avrTerm1rotbeClass;
        this.stdGradeList = stdGradeList;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stdCountInPayeh);
        dest.writeString(avrTerm1rotbeMaghta);
        dest.writeString(avrTerm2rotbeClass);
        dest.writeString(avrTerm2rotbeMaghta); dest.writeString(stdCountInCLass);
        dest.writeString(stdId); dest.writeString(avrTerm1);
        dest.writeString(avrTerm2); dest.writeString(avrTerm1rotbeClass);
        // Writes the element count, then each stdGrade_grades through its own writeToParcel; the
        // list is written last so it lines up with the read on the constructor's last line.
        dest.writeTypedList(stdGradeList);
    }

    public String getAvrTerm1() {
        return avrTerm1;
    }

    public String getAvrTerm1rotbeClass() {
        return avrTerm1rotbeClass;
    }

    public String getAvrTerm1rotbeMaghta() {
        return avrTerm1rotbeMaghta;
    }

    public String getAvrTerm2() {
        return avrTerm2;
    }

    public String getAvrTerm2rotbeClass() {
        return avrTerm2rotbeClass;
    }

    public String getAvrTerm2rotbeMaghta() {
        return avrTerm2rotbeMaghta;
    }

    public String getStdCountInCLass() {
        return stdCountInCLass;
    }

    public String getStdCountInPayeh() {
        return stdCountInPayeh;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<stdGrade_grades> getStdGradeList() {
        return stdGradeList;
    }

    public String getStdId() {
        return stdId;
    }

    public void setAvrTerm1(String avrTerm1) {
        this.avrTerm1 = avrTerm1;
    }

    public void setAvrTerm1rotbeClass(String avrTerm1rotbeClass) {
        this.avrTerm1rotbeClass = avrTerm1rotbeClass;
    }

    public void setAvrTerm1rotbeMaghta(String avrTerm1rotbeMaghta) {
        this.avrTerm1rotbeMaghta = avrTerm1rotbeMaghta;
    }

    public void setAvrTerm2(String avrTerm2) {
        this.avrTerm2 = avrTerm2;
    }

    public void setAvrTerm2rotbeClass(String avrTerm2rotbeClass) {
        this.avrTerm2rotbeClass = avrTerm2rotbeClass;
    }

    public void setAvrTerm2rotbeMaghta(String avrTerm2rotbeMaghta) {
        this.avrTerm2rotbeMaghta = avrTerm2rotbeMaghta;
    }

    public void setStdCountInCLass(String stdCountInCLass) {
        this.stdCountInCLass = stdCountInCLass;
    }

    public void setStdCountInPayeh(String stdCountInPayeh) {
        this.stdCountInPayeh = stdCountInPayeh;
    }

    public void setStdGradeList(ArrayList<stdGrade_grades> stdGradeList) {
        this.stdGradeList = stdGradeList;
    }

    public void setStdId(String stdId) {
        this.stdId = stdId;
    }
}
