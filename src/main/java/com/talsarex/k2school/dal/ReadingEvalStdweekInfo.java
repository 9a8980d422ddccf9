/*
 * Bundles a list of ReadingEvalComment, a list of Course and sixteen strings. Among the strings
 * are read start and end values, today's date, week and month values, save flags and a total
 * seconds count. The object is built only through its eighteen-argument constructor, then read and
 * changed through getters and setters. Both lists are kept as the references passed in, so the
 * caller and this object share them.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReadingEvalStdweekInfo  implements Parcelable {
    @SerializedName("readingEvalcommentList")
    private ArrayList<ReadingEvalComment> readingEvalcommentList;

    @SerializedName("stdCourseList")
    private ArrayList<Course> stdCourseList;

    private String reTaeedOlia;
    private String reReadStart;
    private String reReadEnd;
    private String retodaydate;
    private String newWeek;
    private String ruzeHafte;
    private String reWeek;
    private String reMah;
    private String retitle;
    /**
     * Flag-like values such as yesterdayCanSave and retodayCanSave are Strings, not booleans, so
     * callers must compare text. Calling equals on a constant rather than on the field avoids a
     * NullPointerException when the field is null.
     */
    private String yesterdayCanSave;
    private String retodayCanSave;
    private String reyesterdayactionsave;
    private String retodayactionsave;
    private String reID;
    private String reDateCreat;
    /**
     * Seconds are kept as text, so the caller must parse them. A value of "125" parses to 125,
     * which is 2 minutes and 5 seconds when divided by 60 with remainder. A non-numeric value
     * makes Integer.parseInt throw NumberFormatException.
     */
    private String reTotalSeconds;

    /**
     * Takes eighteen positional parameters, sixteen of them Strings. Two swapped String arguments
     * compile silently and land in each other's fields, so callers must follow this exact order.
     */
    public ReadingEvalStdweekInfo(ArrayList<ReadingEvalComment> readingEvalcommentList, ArrayList<Course> stdCourseList, String reTaeedOlia, String reReadStart, String reReadEnd, String retodaydate, String newWeek, String ruzeHafte, String reWeek, String reMah, String retitle, String yesterdayCanSave, String retodayCanSave, String reyesterdayactionsave, String retodayactionsave, String reID, String reDateCreat, String reTotalSeconds) {
        this.readingEvalcommentList = readingEvalcommentList;
        this.stdCourseList = stdCourseList;
        this.reTaeedOlia = reTaeedOlia;
        this.reReadStart = reReadStart;
        this.reReadEnd = reReadEnd;
        this.retodaydate = retodaydate;
        this.newWeek = newWeek;
        this.ruzeHafte = ruzeHafte;
        this.reWeek = reWeek;
        this.reMah = reMah;
        this.retitle = retitle;
        this.yesterdayCanSave = yesterdayCanSave;
        this.retodayCanSave = retodayCanSave;
        this.reyesterdayactionsave = reyesterdayactionsave;
        this.retodayactionsave = retodayactionsave;
        this.reID = reID;
        this.reDateCreat = reDateCreat;
        this.reTotalSeconds = reTotalSeconds;
    }

    public String getNewWeek() {
        return newWeek;
    }

    public String getReDateCreat() {
        return reDateCreat;
    }

    public String getReID() {
        return reID;
    }

    public String getReMah() {
        return reMah;
    }

    public String getReReadEnd() {
        return reReadEnd;
    }

    public String getReReadStart() {
        return reReadStart;
    }

    public String getReTaeedOlia() {
        return reTaeedOlia;
    }

    public String getReTotalSeconds() {
        return reTotalSeconds;
    }

    public String getReWeek() {
        return reWeek;
    }

    /**
     * Returns the stored comment list itself; adding or removing comments through it changes this
     * object.
     */
    public ArrayList<ReadingEvalComment> getReadingEvalcommentList() {
        return readingEvalcommentList;
    }

    public String getRetitle() {
        return retitle;
    }

    public String getRetodayCanSave() {
        return retodayCanSave;
    }

    public String getRetodayactionsave() {
        return retodayactionsave;
    }

    public String getRetodaydate() {
        return retodaydate;
    }

    public String getReyesterdayactionsave() {
        return reyesterdayactionsave;
    }

    public String getRuzeHafte() {
        return ruzeHafte;
    }

    /**
     * Returns the same course list reference that was given to the constructor or to
     * setStdCourseList.
     */
    public ArrayList<Course> getStdCourseList() {
        return stdCourseList;
    }

    public String getYesterdayCanSave() {
        return yesterdayCanSave;
    }

    public void setNewWeek(String newWeek) {
        this.newWeek = newWeek;
    }

    public void setReDateCreat(String reDateCreat) {
        this.reDateCreat = reDateCreat;
    }

    public void setReID(String reID) {
        this.reID = reID;
    }

    public void setReMah(String reMah) {
        this.reMah = reMah;
    }

    public void setReReadEnd(String reReadEnd) {
        this.reReadEnd = reReadEnd;
    }

    public void setReReadStart(String reReadStart) {
        this.reReadStart = reReadStart;
    }

    public void setReTaeedOlia(String reTaeedOlia) {
        this.reTaeedOlia = reTaeedOlia;
    }

    public void setReTotalSeconds(String reTotalSeconds) {
        this.reTotalSeconds = reTotalSeconds;
    }

    public void setReWeek(String reWeek) {
        this.reWeek = reWeek;
    }

    public void setReadingEvalcommentList(ArrayList<ReadingEvalComment> readingEvalcommentList) {
        this.readingEvalcommentList = readingEvalcommentList;
    }

    public void setRetitle(String retitle) {
        this.retitle = retitle;
    }

    public void setRetodayCanSave(String retodayCanSave) {
        this.retodayCanSave = retodayCanSave;
    }

    public void setRetodayactionsave(String retodayactionsave) {
        this.retodayactionsave = retodayactionsave;
    }

    public void setRetodaydate(String retodaydate) {
        this.retodaydate = retodaydate;
    }

    public void setReyesterdayactionsave(String reyesterdayactionsave) {
        this.reyesterdayactionsave = reyesterdayactionsave;
    }

    public void setRuzeHafte(String ruzeHafte) {
        this.ruzeHafte = ruzeHafte;
    }

    /**
     * Replaces the reference only; the previous list is neither cleared nor copied.
     */
    public void setStdCourseList(ArrayList<Course> stdCourseList) {
        this.stdCourseList = stdCourseList;
    }

    public void setYesterdayCanSave(String yesterdayCanSave) {
        this.yesterdayCanSave = yesterdayCanSave;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }



}
