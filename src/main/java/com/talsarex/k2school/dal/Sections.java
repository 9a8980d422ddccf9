/*
 * Holds seven String values for one record and makes them Parcelable. writeToParcel and the Parcel
 * constructor handle the fields in the same order, classNumber first and teacherName last. A
 * no-argument constructor allows building an empty instance and filling it through the setters.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class Sections implements Parcelable {

    private String classNumber;
    private String courseID;
    private String cname;
    private String sDay;
    private String sZang;
    private String teacherId;
    private String teacherName;


    /**
     * Android looks up this public static field by the name CREATOR to rebuild a Sections from a
     * Parcel; newArray returns an array of nulls.
     */
    public static final Creator<Sections> CREATOR = new Creator<Sections>() {
        @Override
        public Sections createFromParcel(Parcel source) {
            return new Sections(source);
        }

        @Override
        public Sections[] newArray(int size) {
            return new Sections[size];
        }
    };

    /**
     * Must read in the same order writeToParcel writes, or values land in the wrong fields with no
     * error.
     */
    public Sections(Parcel in) {
        classNumber = in.readString();
        courseID = in.readString();
        cname = in.readString();
        sDay = in.readString();
        sZang = in.readString();
        teacherId = in.readString();
        teacherName = in.readString();
    }

    /**
     * The seven positional Strings follow field order, so swapped arguments compile unnoticed.
     */
    public Sections(String classNumber, String courseID, String cname,
                    String sDay, String sZang,
                    String teacherId, String teacherName) {
        this.classNumber = classNumber;
        this.courseID = courseID;
        this.cname = cname;
        this.sDay = sDay;
        this.sZang = sZang;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
    }

    /**
     * Leaves all seven fields null. Parceling such an instance writes seven nulls, which the
     * Parcel constructor reads back as nulls.
     */
    public Sections() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused. A new field must be written here and read in the Parcel constructor at the
     * same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classNumber);
        dest.writeString(courseID);
        dest.writeString(cname);
        dest.writeString(sDay);
        dest.writeString(sZang);
        dest.writeString(teacherId);
        dest.writeString(teacherName);
    }

    public String getClassNumber() {
        return classNumber;
    }

    public String getCname() {
        return cname;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    /**
     * getsDay and getsZang keep the field's lowercase first letter, so JavaBeans rules give the
     * property names sDay and sZang.
     */
    public String getsDay() {
        return sDay;
    }

    public String getsZang() {
        return sZang;
    }

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setsDay(String sDay) {
        this.sDay = sDay;
    }

    public void setsZang(String sZang) {
        this.sZang = sZang;
    }
}
