/*
 * Holds one class section as eight string fields plus a list of its day entries, and carries it
 * through Parcels. Gson can fill it from JSON, and the Parcel constructor and writeToParcel handle
 * the strings in one fixed order and then the nested list. Each Teacher_Sections_days in that list
 * writes and reads itself through its own writeToParcel and CREATOR, so the list travels as part
 * of this object.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Teacher_Sections implements Parcelable {
    private String sClsgroup;
    private String sClsmaghta;
    private String sClsNumber;
    private String sCname;
    private String sCourseID;
    private String sID;
    private String sTeacherId;
    private String sTeacherName;

    /**
     * Gson reads the JSON key sectionDayList into this field; the other fields are matched by
     * their own names.
     */
    @SerializedName("sectionDayList")
    private ArrayList<Teacher_Sections_days> sectionDayList;

    /**
     * Must read in the same order writeToParcel writes: the eight strings first, then the typed
     * list.
     */
    public Teacher_Sections(Parcel in) {
        sClsgroup = in.readString();
        sClsmaghta = in.readString();
        sClsNumber = in.readString();
        sCname = in.readString();
        sCourseID = in.readString();
        sID = in.readString();
        sTeacherId = in.readString();
        sTeacherName = in.readString();
        // Rebuilds each day entry with Teacher_Sections_days.CREATOR; if a null list was written,
        // this returns null, not an empty list.
        sectionDayList = in.createTypedArrayList(Teacher_Sections_days.CREATOR);
    }

    public Teacher_Sections(String sClsgroup, String sClsmaghta, String sClsNumber, String sCname, String sCourseID, String sID, String sTeacherId, String sTeacherName, ArrayList<Teacher_Sections_days> sectionDayList) {
        this.sClsgroup = sClsgroup;
        this.sClsmaghta = sClsmaghta;
        this.sClsNumber = sClsNumber;
        this.sCname = sCname;
        this.sCourseID = sCourseID;
        this.sID = sID;
        this.sTeacherId = sTeacherId;
        this.sTeacherName = sTeacherName;
        // Stores the caller's list reference, so later changes to that list show up in this
        // section.
        this.sectionDayList = sectionDayList;
    }

    public static final Creator<Teacher_Sections> CREATOR = new Creator<Teacher_Sections>() {
        @Override
        public Teacher_Sections createFromParcel(Parcel in) {
            return new Teacher_Sections(in);
        }

        @Override
        public Teacher_Sections[] newArray(int size) {
            return new Teacher_Sections[size];
        }
    };

    public String getsClsgroup() {
        return sClsgroup;
    }

    public String getsClsmaghta() {
        return sClsmaghta;
    }

    public String getsClsNumber() {
        return sClsNumber;
    }

    public String getsCname() {
        return sCname;
    }

    public String getsCourseID() {
        return sCourseID;
    }

    public String getsID() {
        return sID;
    }

    public String getsTeacherId() {
        return sTeacherId;
    }

    public String getsTeacherName() {
        return sTeacherName;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this object.
     */
    public ArrayList<Teacher_Sections_days> getSectionDayList() {
        return sectionDayList;
    }

    public void setsClsgroup(String sClsgroup) {
        this.sClsgroup = sClsgroup;
    }

    public void setsClsmaghta(String sClsmaghta) {
        this.sClsmaghta = sClsmaghta;
    }

    public void setsClsNumber(String sClsNumber) {
        this.sClsNumber = sClsNumber;
    }

    public void setsCname(String sCname) {
        this.sCname = sCname;
    }

    public void setsCourseID(String sCourseID) {
        this.sCourseID = sCourseID;
    }

    public void setsID(String sID) {
        this.sID = sID;
    }

    public void setsTeacherId(String sTeacherId) {
        this.sTeacherId = sTeacherId;
    }

    public void setsTeacherName(String sTeacherName) {
        this.sTeacherName = sTeacherName;
    }

    public void setSectionDayList(ArrayList<Teacher_Sections_days> sectionDayList) {
        this.sectionDayList = sectionDayList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sClsgroup);
        dest.writeString(sClsmaghta);
        dest.writeString(sClsNumber);
        dest.writeString(sCname);
        dest.writeString(sCourseID);
        dest.writeString(sID);
        dest.writeString(sTeacherId);
        dest.writeString(sTeacherName);
        // Writes the element count and then each day entry through its own writeToParcel; this
        // must stay last to match the constructor.
        dest.writeTypedList(this.sectionDayList);
    }

}
