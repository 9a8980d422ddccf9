/*
 * Holds one course's grade row as twenty strings: course and teacher text, then for each of m1,
 * p1, m2 and p2 the value with its RotbehClass and RotbehMaghta entries, four Avr entries, and k1
 * and k2. An instance is built either through the twenty-argument constructor or rebuilt from a
 * Parcel, and writeToParcel emits the fields in the order the Parcel constructor reads them back.
 * No value is parsed, converted or checked, so every getter returns exactly what was stored, null
 * or empty included.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so a grade row can be flattened into a Parcel; the order shared by writeToParcel and
 * the Parcel constructor is the whole wire layout, and the declaration order of the fields plays
 * no part in it.
 */
public class stdGrade_grades implements Parcelable {
    private String courseInfo;
    private String teacherInfo;
    private String m1;
    private String m1RotbehClass;
    private String m1RotbehMaghta;
    private String p1;
    private String p1RotbehClass;
    private String p1RotbehMaghta;
    private String m1Avr;
    private String m2Avr;
    private String p1Avr;
    private String p2Avr;
    private String m2;
    private String m2RotbehClass;
    private String m2RotbehMaghta;
    private String p2;
    private String p2RotbehClass;
    private String p2RotbehMaghta;
    private String k1;
    private String k2;

    /**
     * Assigns the arguments with no checks, so nulls and empty strings are kept as given; because
     * all twenty parameters are Strings, the compiler cannot catch two swapped arguments, e.g.
     * passing the p1 value in the m1 slot silently stores it in m1.
     */
    public stdGrade_grades(String courseInfo, String teacherInfo, String m1, String m1RotbehClass, String m1RotbehMaghta, String p1, String p1RotbehClass, String p1RotbehMaghta, String m1Avr, String m2Avr, String p1Avr, String p2Avr, String m2, String m2RotbehClass, String m2RotbehMaghta, String p2, String p2RotbehClass, String p2RotbehMaghta, String k1, String k2) {
        this.courseInfo = courseInfo;
        this.teacherInfo = teacherInfo;
        this.m1 = m1;
        this.m1RotbehClass = m1RotbehClass;
        this.m1RotbehMaghta = m1RotbehMaghta;
        this.p1 = p1;
        this.p1RotbehClass = p1RotbehClass;
        this.p1RotbehMaghta = p1RotbehMaghta;
        this.m1Avr = m1Avr;
        this.m2Avr = m2Avr;
        this.p1Avr = p1Avr;
        this.p2Avr = p2Avr;
        this.m2 = m2;
        this.m2RotbehClass = m2RotbehClass;
        this.m2RotbehMaghta = m2RotbehMaghta;
        this.p2 = p2;
        this.p2RotbehClass = p2RotbehClass;
        this.p2RotbehMaghta = p2RotbehMaghta;
        this.k1 = k1;
        this.k2 = k2;
    }

    /**
     * Reads the twenty strings in exactly the order writeToParcel writes them; Parcel strings
     * carry no field names, so position is the only key. The four Avr reads sit between the p1
     * group and m2 on both sides, and moving one read without its write shifts every later field,
     * e.g. reading m2 before m1Avr would put the m1Avr text into m2.
     */
    public stdGrade_grades(Parcel in) {
        courseInfo = in.readString();
        teacherInfo = in.readString();
        m1 = in.readString();
        m1RotbehClass = in.readString();
        m1RotbehMaghta = in.readString();
        p1 = in.readString();
        p1RotbehClass = in.readString();
        p1RotbehMaghta = in.readString();
        m1Avr = in.readString();
        m2Avr = in.readString();
        p1Avr = in.readString();
        p2Avr = in.readString();
        m2 = in.readString();
        m2RotbehClass = in.readString();
        m2RotbehMaghta = in.readString();
        p2 = in.readString();
        p2RotbehClass = in.readString();
        p2RotbehMaghta = in.readString();
        k1 = in.readString();
        k2 = in.readString();
    }

    /**
     * Android finds this public static field by its name when unflattening the class;
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates a
     * null-filled array of the requested size.
     */
    public static final Creator<stdGrade_grades> CREATOR = new Creator<stdGrade_grades>() {
        @Override
        public stdGrade_grades createFromParcel(Parcel in) {
            return new stdGrade_grades(in);
        }

        @Override
        public stdGrade_grades[] newArray(int size) {
            return new stdGrade_grades[size];
        }
    };

    public String getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(String courseInfo) {
        this.courseInfo = courseInfo;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public String getM1() {
        return m1;
    }

    public void setM1(String m1) {
        this.m1 = m1;
    }

    public String getM1RotbehClass() {
        return m1RotbehClass;
    }

    public void setM1RotbehClass(String m1RotbehClass) {
        this.m1RotbehClass = m1RotbehClass;
    }

    public String getM1RotbehMaghta() {
        return m1RotbehMaghta;
    }

    public void setM1RotbehMaghta(String m1RotbehMaghta) {
        this.m1RotbehMaghta = m1RotbehMaghta;
    }

    public String getP1() {
        return p1;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public String getP1RotbehClass() {
        return p1RotbehClass;
    }

    public void setP1RotbehClass(String p1RotbehClass) {
        this.p1RotbehClass = p1RotbehClass;
    }

    public String getP1RotbehMaghta() {
        return p1RotbehMaghta;
    }

    public void setP1RotbehMaghta(String p1RotbehMaghta) {
        this.p1RotbehMaghta = p1RotbehMaghta;
    }

    public String getM1Avr() {
        return m1Avr;
    }

    public void setM1Avr(String m1Avr) {
        this.m1Avr = m1Avr;
    }

    public String getM2Avr() {
        return m2Avr;
    }

    public void setM2Avr(String m2Avr) {
        this.m2Avr = m2Avr;
    }

    public String getP1Avr() {
        return p1Avr;
    }

    public void setP1Avr(String p1Avr) {
        this.p1Avr = p1Avr;
    }

    public String getP2Avr() {
        return p2Avr;
    }

    public void setP2Avr(String p2Avr) {
        this.p2Avr = p2Avr;
    }

    public String getM2() {
        return m2;
    }

    public void setM2(String m2) {
        this.m2 = m2;
    }

    public String getM2RotbehClass() {
        return m2RotbehClass;
    }

    public void setM2RotbehClass(String m2RotbehClass) {
        this.m2RotbehClass = m2RotbehClass;
    }

    public String getM2RotbehMaghta() {
        return m2RotbehMaghta;
    }

    public void setM2RotbehMaghta(String m2RotbehMaghta) {
        this.m2RotbehMaghta = m2RotbehMaghta;
    }

    public String getP2() {
        return p2;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public String getP2RotbehClass() {
        return p2RotbehClass;
    }

    public void setP2RotbehClass(String p2RotbehClass) {
        this.p2RotbehClass = p2RotbehClass;
    }

    public String getP2RotbehMaghta() {
        return p2RotbehMaghta;
    }

    public void setP2RotbehMaghta(String p2RotbehMaghta) {
        this.p2RotbehMaghta = p2RotbehMaghta;
    }

    public String getK1() {
        return k1;
    }

    public void setK1(String k1) {
        this.k1 = k1;
    }

    public String getK2() {
        return k2;
    }

    public void setK2(String k2) {
        this.k2 = k2;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString also records null, so a null field reads back as null; flags is ignored because
     * the output does not depend on it. A new field needs a write here and a read in the Parcel
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseInfo);
        dest.writeString(teacherInfo);
        dest.writeString(m1);
        dest.writeString(m1RotbehClass);
        dest.writeString(m1RotbehMaghta);
        dest.writeString(p1);
        dest.writeString(p1RotbehClass);
        dest.writeString(p1RotbehMaghta);
        dest.writeString(m1Avr);
        dest.writeString(m2Avr);
        dest.writeString(p1Avr);
        dest.writeString(p2Avr);
        dest.writeString(m2);
        dest.writeString(m2RotbehClass);
        dest.writeString(m2RotbehMaghta);
        dest.writeString(p2);
        dest.writeString(p2RotbehClass);
        dest.writeString(p2RotbehMaghta);
        dest.writeString(k1);
        dest.writeString(k2);
    }
}
