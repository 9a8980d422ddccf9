/*
 * Carries twelve String values for one week's record, read and written through getters and
 * setters. The eight-argument constructor fills eight of them. retodayCanSave, retodayactionsave,
 * reyesterdayCanSave and reyesterdayactionsave are set only through their setters and stay null
 * until then. Nothing is parsed or validated.
 */
package com.talsarex.k2school;

public class ReadingEvalWeekInfo {
    private String retodayCanSave,retitle, reMah, reStartOfWeek,retodayactionsave ,ruzeHafte,newWeek
            ,retodaydate,reCourse ,reyesterdayCanSave, reyesterdayactionsave,reID;

    /**
     * reID is the first argument although it is declared last; the rest follow as retitle, reMah,
     * reStartOfWeek, ruzeHafte, newWeek, retodaydate, reCourse.
     */
    public ReadingEvalWeekInfo(String reID, String retitle, String reMah, String reStartOfWeek, String ruzeHafte, String newWeek, String retodaydate, String reCourse) {
        this.retitle=retitle;
        this.reMah=reMah;
        this.reStartOfWeek=reStartOfWeek;
        this.ruzeHafte=ruzeHafte;
        this.newWeek=newWeek;
        this.retodaydate=retodaydate;
        this.reCourse=reCourse;
        this.reID=reID;
    }

    /**
     * Every field starts null with this constructor.
     */
    public ReadingEvalWeekInfo() {
    }
    public String getRetitle() {
        return retitle;
    }
    public String getnewWeek() {
        return newWeek;
    }
    public String getreCourse() {
        return reCourse;
    }
    public String getreID() {
        return reID;
    }
    public String getreMah() {
        return reMah;
    }
    public String getreStartOfWeek() {
        return reStartOfWeek;
    }
    /**
     * The CanSave and actionsave values are held as String, not boolean, so how they are read is
     * left to the caller.
     */
    public String getretodayCanSave() {
        return retodayCanSave;
    }
    public String getretodayactionsave() {
        return retodayactionsave;
    }
    public String getretodaydate() {
        return retodaydate;
    }
    public String getreyesterdayCanSave() {
        return reyesterdayCanSave;
    }
    public String getreyesterdayactionsave() {
        return reyesterdayactionsave;
    }
    public String getruzeHafte() {
        return ruzeHafte;
    }


    /**
     * Setters replace the value without checks; null is accepted.
     */
    public void setRetitle(String retitle) {
        this.retitle = retitle;
    }
    public void setnewWeek(String newWeek) {
        this.newWeek = newWeek;
    }
    public void setreCourse(String reCourse) {
        this.reCourse = reCourse;
    }
    public void setreID(String reID) {
        this.reID = reID;
    }
    public void setreMah(String reMah) {
        this.reMah = reMah;
    }
    public void setreStartOfWeek(String reStartOfWeek) {
        this.reStartOfWeek = reStartOfWeek;
    }
    public void setretodayCanSave(String retodayCanSave) {
        this.retodayCanSave = retodayCanSave;
    }
    public void setretodayactionsave(String retodayactionsave) {
        this.retodayactionsave = retodayactionsave;
    }
    public void setretodaydate(String retodaydate) {
        this.retodaydate = retodaydate;
    }
    public void setreyesterdayCanSave(String reyesterdayCanSave) {
        this.reyesterdayCanSave = reyesterdayCanSave;
    }
    public void setreyesterdayactionsave(String reyesterdayactionsave) {
        this.reyesterdayactionsave = reyesterdayactionsave;
    }
    public void setruzeHafte(String ruzeHafte) {
        this.ruzeHafte = ruzeHafte;
    }



}
