/*
 * Holds one row keyed by stID and stdName plus six more String values: CID, m1, p1, m2, p2 and k1.
 * The last six are read and set under the same method names StdGrade uses, such as getCourseID and
 * getmostamareAval.
 */
package com.talsarex.k2school;

public class StdGradeListClass {
    private String
            stID, stdName ,CID,m1,p1,m2,p2,k1;

    /**
     * Arguments follow field declaration order; every value is stored as given, null included.
     */
    public StdGradeListClass(String stID, String stdName, String CID, String m1, String p1, String m2, String p2, String k1) {
        this.stID = stID;
        this.stdName = stdName;
        this.CID = CID;
        this.m1=m1;
        this.p1=p1;
        this.m2=m2;
        this.p2=p2;
        this.k1=k1;
    }
    /**
     * Leaves all eight fields null.
     */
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

    public void setCourseID(String CID) {
        this.CID = CID;
    }

    public void setk1(String k1) {
        this.k1= k1;
    }
    public void setmostamareAval(String m1) {
        this.m1= m1;
    }
    public void setmostamareDovom(String m2) {
        this.m2= m2;
    }
    public void setpayaniAval(String p1) {
        this.p1= p1;
    }
    public void setpayaniDovom(String p2) {
        this.p2= p2;
    }
    public void setstID(String stID) {
        this.stID= stID;
    }
    public void setstdName(String stdName) {
        this.stdName= stdName;
    }

}
