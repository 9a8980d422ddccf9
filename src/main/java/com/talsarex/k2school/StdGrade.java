package com.talsarex.k2school;

/**
 * Plain String holder for one course's marks.
 */
public class StdGrade {
    private String Cname,  Cvahed, CID,m1,p1,m2,p2,k1,teacher;
    /**
     * Marks come interleaved as m1, p1, m2, p2, k1, so call sites must keep that order.
     */
    public StdGrade(String Cname2,  String Cvahed2, String CID2, String m12, String p12, String m22, String p22, String k12, String teacher) {
        this.Cname = Cname2;
        this.Cvahed = Cvahed2;
        this.CID = CID2;
        this.m1=m12;
        this.p1=p12;
        this.m2=m22;
        this.p2=p22;
        this.k1=k12;
        this.teacher = teacher;

    }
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
    /**
     * m1 and m2 are read through getmostamareAval/Dovom, and p1 and p2 through
     * getpayaniAval/Dovom.
     */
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





    public void setCourseID(String CID2) {
        this.CID = CID2;
    }

    public void setCourseName(String Cname2) {
        this.Cname = Cname2;
    }

    public void setCourseVahed(String Cvahed2) {
        this.Cvahed = Cvahed2;
    }

    public void setTeacherName(String teacher2) {
        this.teacher = teacher2;
    }

    public void setk1(String k12) {
        this.k1 = k12;
    }
    public void setmostamareAval(String m12) {
        this.m1 = m12;
    }
    public void setmostamareDovom(String m22) {
        this.m2 = m22;
    }
    public void setpayaniAval(String p12) {
        this.p1 = p12;
    }
    public void setpayaniDovom(String p22) {
        this.p2 = p22;
    }




}
