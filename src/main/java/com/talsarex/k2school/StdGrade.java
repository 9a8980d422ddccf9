/*
 * Holds one course row as nine String values with getters and setters. Accessor names differ from
 * the fields. CID is read through getCourseID, Cname through getCourseName, Cvahed through
 * getCourseVahed and teacher through getTeacherName. m1, m2, p1 and p2 go through
 * getmostamareAval, getmostamareDovom, getpayaniAval and getpayaniDovom.
 */
package com.talsarex.k2school;

public class StdGrade {
    private String Cname,  Cvahed, CID,m1,p1,m2,p2,k1,teacher;
    /**
     * m1, p1, m2, p2 and k1 follow CID in that order, then teacher comes last; every value stays
     * text.
     */
    public StdGrade(String Cname,  String Cvahed, String CID, String m1, String p1, String m2, String p2, String k1, String teacher) {
        this.Cname = Cname;
        this.Cvahed = Cvahed;
        this.CID = CID;
        this.m1=m1;
        this.p1=p1;
        this.m2=m2;
        this.p2=p2;
        this.k1=k1;
        this.teacher = teacher;

    }
    /**
     * All fields start null.
     */
    public StdGrade() {
    }

    public String getCourseID() {
        return CID;
    }

    public String getCourseName() {
        return Cname;
    }

    public String getCourseVahed() {
        return Cvahed;
    }

    public String getTeacherName() {
        return teacher;
    }

    public String getk1() {
        return k1;
    }
    public String getmostamareAval() {
        return m1;
    }
    public String getmostamareDovom() {
        return m2;
    }
    public String getpayaniAval() {
        return p1;
    }
    public String getpayaniDovom() {
        return p2;
    }





    public void setCourseID(String CID) {
        this.CID = CID;
    }

    public void setCourseName(String Cname) {
        this.Cname = Cname;
    }

    public void setCourseVahed(String Cvahed) {
        this.Cvahed = Cvahed;
    }

    public void setTeacherName(String teacher) {
        this.teacher = teacher;
    }

    public void setk1(String k1) {
        this.k1 = k1;
    }
    public void setmostamareAval(String m1) {
        this.m1 = m1;
    }
    public void setmostamareDovom(String m2) {
        this.m2 = m2;
    }
    public void setpayaniAval(String p1) {
        this.p1 = p1;
    }
    public void setpayaniDovom(String p2) {
        this.p2 = p2;
    }




}
