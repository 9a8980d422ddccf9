package com.talsarex.k2school;

/**
 * Like StdGrade but keyed by student, with stID and stdName, and without course name, vahed or
 * teacher.
 */
public class StdGradeListClass {
    private String
            stID, stdName ,CID,m1,p1,m2,p2,k1;

    /**
     * Student id and name come first, then the course id, then marks in the order m1, p1, m2, p2,
     * k1.
     */
    public StdGradeListClass(String stID, String stdName, String CID2, String m12, String p12, String m22, String p22, String k12) {
        this.stID = stID;
        this.stdName = stdName;
        this.CID = CID2;
        this.m1=m12;
        this.p1=p12;
        this.m2=m22;
        this.p2=p22;
        this.k1=k12;
    }
    public StdGradeListClass() {
    }
    public String getCourseID() {
        return CID;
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
    public String getstID() {
        return stID;
    }
    public String getstdName() {
        return stdName;
    }

    public void setCourseID(String CID2) {
        this.CID = CID2;
    }

    public void setk1(String k12) {
        this.k1= k12;
    }
    public void setmostamareAval(String m12) {
        this.m1= m12;
    }
    public void setmostamareDovom(String m22) {
        this.m2= m22;
    }
    public void setpayaniAval(String p12) {
        this.p1= p12;
    }
    public void setpayaniDovom(String p22) {
        this.p2= p22;
    }
    public void setstID(String stID) {
        this.stID= stID;
    }
    public void setstdName(String stdName) {
        this.stdName= stdName;
    }

}
