/*
 * Holds seven string values for one class entry and moves them between Android components as a
 * Parcel, and through Gson as JSON. The Parcel constructor and writeToParcel must handle the
 * fields in the same order, and CREATOR connects the two for the framework. Instances can also be
 * built empty and filled through setters, or built in one call through the seven-argument
 * constructor.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClassNumbers implements Parcelable{

    /**
     * Rebuilds an instance by reading the strings in exactly the order writeToParcel wrote them.
     * Reordering either side shifts values into the wrong fields; for example, clsMaghta would
     * receive the text written for clsNum.
     */
    public ClassNumbers(Parcel in) {
        clsNum = in.readString();
        clsMaghta = in.readString();
        clsCount = in.readString();
        clscolor = in.readString();
        clsgroup = in.readString();
        clsManager = in.readString();
        teacherInfo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes all seven fields in a fixed order, null ones included, because Parcel.writeString
     * accepts null and the value reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clsNum);
        dest.writeString(clsMaghta);
        dest.writeString(clsCount);
        dest.writeString(clscolor);
        dest.writeString(clsgroup);
        dest.writeString(clsManager);
        dest.writeString(teacherInfo);
    }

    /**
     * The framework uses this to rebuild instances and arrays; newArray returns an array whose
     * slots are all null.
     */
    public static final Parcelable.Creator<ClassNumbers> CREATOR = new Parcelable.Creator<ClassNumbers>() {
        @Override
        public ClassNumbers createFromParcel(Parcel source) {
            return new ClassNumbers(source);
        }

        @Override
        public ClassNumbers[] newArray(int size) {
            return new ClassNumbers[size];
        }
    };

    private String clsNum;
    private String clsMaghta;
    private String clsCount;
    private String clscolor;
    private String clsgroup;
    private String clsManager;
    /**
     * Only this field names its JSON key explicitly; Gson matches the others by its configured
     * field naming policy, which by default is the field name.
     */
    @SerializedName("teacherInfo")
    private String teacherInfo;


    public ClassNumbers(String clsNum, String clsMaghta, String clsCount, String clscolor, String clsgroup, String clsManager, String teacherInfo) {
        this.clsNum = clsNum;
        this.clsMaghta = clsMaghta;
        this.clsCount = clsCount;
        this.clscolor = clscolor;
        this.clsgroup = clsgroup;
        this.clsManager = clsManager;
        this.teacherInfo = teacherInfo;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public ClassNumbers() {

    }

    public String getClsCount() {
        return clsCount;
    }

    public String getClsMaghta() {
        return clsMaghta;
    }

    public String getClsManager() {
        return clsManager;
    }

    public String getClsNum() {
        return clsNum;
    }

    public String getClscolor() {
        return clscolor;
    }

    public String getClsgroup() {
        return clsgroup;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }



    public void setClsCount(String clsCount) {
        this.clsCount = clsCount;
    }

    public void setClsMaghta(String clsMaghta) {
        this.clsMaghta = clsMaghta;
    }

    public void setClsManager(String clsManager) {
        this.clsManager = clsManager;
    }

    public void setClsNum(String clsNum) {
        this.clsNum = clsNum;
    }

    public void setClscolor(String clscolor) {
        this.clscolor = clscolor;
    }

    public void setClsgroup(String clsgroup) {
        this.clsgroup = clsgroup;
    }

    public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
    }



}
