/*
 * Plain holder of string fields for one exam result row, with a getter and a setter for each
 * field. The ten-argument constructor fills the score, rank, date, status, time and card fields.
 * The name, identity, info, school and s1 to s6 fields are never set by either constructor, so
 * they stay null until their setters run. The no-argument constructor leaves every field null, so
 * callers fill the object one setter at a time.
 */
package com.talsarex.k2school;

//اطلاعات کارنامه
public class Eexamtesttimelist {
    private String stdNUM;
    /**
     * Scores, percentage and rank are kept as strings, so no range or number format is checked
     * here and any text, including null, is accepted.
     */
    private String Ascore;
    private String pvscore;
    private String darsad;
    private String testday;
    private String rotbe;
    private String registerdate;
    private String stdFinalStatuse;

    /**
     * None of these fields is a constructor parameter, so each getter below returns null until its
     * setter has been called.
     */
    private String firstname;
    private String lastname;
    private String cmeli;
    private String minfo;
    private String pinfo;
    private String s1;
    private String s2;
    private String s3;
    private String s4;
    private String s5;
    private String s6;
    private String school;
    private String testtime;
    private String carddetailse;


    /**
     * Parameters are assigned by position, so callers must keep this order: testtime and
     * carddetailse come last even though they are declared earlier, and swapping two string
     * arguments compiles without error.
     */
    public Eexamtesttimelist(String stdNUM,String Ascore,String pvscore, String darsad, String testday, String rotbe, String registerdate,String stdFinalStatuse,String testtime,String carddetailse){


        this.stdNUM=stdNUM;
        this.Ascore=Ascore;
        this.pvscore=pvscore;
        this.darsad=darsad;
        this.testday=testday;
        this.rotbe=rotbe;
        this.registerdate=registerdate;
        this.stdFinalStatuse=stdFinalStatuse;
        this.testtime=testtime;
        this.carddetailse=carddetailse;

    }
    /**
     * Creates an empty instance in which every getter returns null until the matching setter is
     * called.
     */
    public Eexamtesttimelist(){
    }

    //return variables
    public String getAscore(){
        // Each getter returns the stored reference unchanged, with no conversion or default for
        // null.
        return Ascore;
    }
    public String getcarddetailse(){
        return carddetailse;
    }
    public String getcmeli(){
        return cmeli;
    }
    public String getdarsad(){
        return darsad;
    }

    public String getfirstname() {
        return firstname;
    }
    public String getlastname() {
        return lastname;
    }
    public String getminfo() {
        return minfo;
    }
    public String getpinfo() {
        return pinfo;
    }
    public String getpvscore(){
        return pvscore;
    }
    public String getregisterdate(){ return registerdate;}
    public String getrotbe(){
        return rotbe;
    }


    public String gets1() {
        return s1;
    }
    public String gets2() {
        return s2;
    }
    public String gets3() {
        return s3;
    }
    public String gets4() {
        return s4;
    }
    public String gets5() {
        return s5;
    }
    public String gets6() {
        return s6;
    }

    public String getschool() {
        return school;
    }
    public String getstdFinalStatuse() { return stdFinalStatuse; }
    public String getstdNUM() { return stdNUM; }

    public String gettestday(){

        return testday;
    }
    public String gettesttime() {
        return testtime;
    }

    //set variables
    public void setAscore(final String  ascore){
        // The lowercase parameter ascore is written to the capitalised field Ascore, which
        // getAscore reads.
        this.Ascore=ascore;
    }

    public void setcarddetailse(final String carddetailse){this.carddetailse=carddetailse;
    }

    public void setcmeli(final String cmeli){this.cmeli=cmeli;};

    public void setdarsad(final String darsad){this.darsad=darsad;
    }

    public void setfirstname(final String firstname){this.firstname=firstname;}

    public void setlastname(final String lastname){this.lastname=lastname;}
    public void setminfo(final String minfo){this.minfo=minfo;}
    public void setpinfo(final String pinfo){this.pinfo=pinfo;}

    public void setpvscore(final String pvscore){
        this.pvscore=pvscore;
    }

    public void setregisterdate(final String registerdate){ this.registerdate=registerdate;}
    public void setrotbe(final String rotbe){
        this.rotbe=rotbe;
    }
    public void sets1(final String s1) {
        this.s1 = s1;
    }
    public void sets2(final String s2) {
        this.s2 = s2;
    }
    public void sets3(final String s3) {
        this.s3 = s3;
    }
    public void sets4(final String s4) {
        this.s4 = s4;
    }
    public void sets5(final String s5) {
        this.s5 = s5;
    }
    public void sets6(final String s6) {
        this.s6 = s6;
    }
    public void setschool(final String school) {
        this.school = school;
    }

    public void setstdFinalStatuse(final String  stdFinalStatuse) { this.stdFinalStatuse = stdFinalStatuse;}
    public void setstdNUM(final String  stdNUM) { this.stdNUM = stdNUM;}

    public void settestday(final String testday){
        this.testday = testday;
    }

    public void settesttime(final String  testtime){
        this.testtime = testtime;
    }

}
