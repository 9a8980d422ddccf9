/*
 * Holds one question as a number string, a text string, an int size, a string-to-string map and a
 * boolean flag. These are set through the constructor or the setters and read through the getters.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class Questions implements Parcelable {
    private String qNumber;
    private String  qText;
    /**
     * Stored as given. Nothing here keeps it in step with the number of entries in dataMapHolder
     * when either one is changed.
     */
    private int  size;
    private Map<String,String> dataMapHolder;
    private boolean  status1;

    public Questions(String qNumber, String qText, int size, Map<String, String> dataMapHolder, boolean status1) {
        this.qNumber = qNumber;
        this.qText = qText;
        this.size = size;
        this.dataMapHolder = dataMapHolder;
        this.status1 = status1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Returns the stored map itself, so entries the caller adds or removes change this question.
     */
    public Map<String, String> getDataMapHolder() {
        return dataMapHolder;
    }

    public int getSize() {
        return size;
    }

    public String getqNumber() {
        return qNumber;
    }

    public String getqText() {
        return qText;
    }

    public boolean isStatus1() {
        return status1;
    }

    public void setDataMapHolder(Map<String, String> dataMapHolder) {
        this.dataMapHolder = dataMapHolder;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus1(boolean status1) {
        this.status1 = status1;
    }

    public void setqNumber(String qNumber) {
        this.qNumber = qNumber;
    }

    public void setqText(String qText) {
        this.qText = qText;
    }
}
