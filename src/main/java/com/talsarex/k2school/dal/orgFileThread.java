/*
 * Holds a record of six strings (id, done status, subject, status, send date and end time) and a
 * list of attached Files. Gson maps all of them from JSON under the keys in SerializedName. The
 * record is passed between Android components as a Parcelable, with the six strings going through
 * the parcel in the order orgfId, orgDoneStatus, orgfSubject, orgstatus, sendDate, timeEnd.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class orgFileThread implements Parcelable {
    @SerializedName("orgfId")
    private String orgfId;
    @SerializedName("orgDoneStatus")
    private String orgDoneStatus;
    @SerializedName("orgfSubject")
    private String orgfSubject;
    @SerializedName("orgstatus")
    private String orgstatus;
    @SerializedName("sendDate")
    private String sendDate;
    @SerializedName("timeEnd")
    private String timeEnd;
    /**
     * The field has the same name as its element class Files. In expressions the bare name means
     * this field, so the constructor and accessor signatures spell the class out as
     * com.talsarex.k2school.dal.Files.
     */
    @SerializedName("Files")
    private ArrayList<Files> Files;

    /**
     * The parameter is the lowercase files, so the last assignment writes the field Files. The
     * list reference is stored as given, without copying.
     */
    public orgFileThread(String orgfId, String orgDoneStatus, String orgfSubject, String orgstatus, String sendDate, String timeEnd, ArrayList<com.talsarex.k2school.dal.Files> files) {
        this.orgfId = orgfId;
        this.orgDoneStatus = orgDoneStatus;
        this.orgfSubject = orgfSubject;
        this.orgstatus = orgstatus;
        this.sendDate = sendDate;
        this.timeEnd = timeEnd;
        Files = files;
    }


    /**
     * Reads the six strings in the same order writeToParcel writes them. All are strings, so a
     * mismatch would swap values silently.
     */
    public orgFileThread(Parcel in) {
        orgfId = in.readString();
        orgDoneStatus = in.readString();
        orgfSubject = in.readString();
        orgstatus = in.readString();
        sendDate = in.readString();
        timeEnd = in.readString();
    }

    /**
     * Used by Android to rebuild instances and arrays of this class from a Parcel.
     */
    public static final Creator<orgFileThread> CREATOR = new Creator<orgFileThread>() {
        @Override
        public orgFileThread createFromParcel(Parcel in) {
            return new orgFileThread(in);
        }

        @Override
        public orgFileThread[] newArray(int size) {
            return new orgFileThread[size];
        }
    };

    /**
     * Returns the stored list itself, so changes the caller makes alter this object.
     */
    public ArrayList<com.talsarex.k2school.dal.Files> getFiles() {
        return Files;
    }

    public String getOrgDoneStatus() {
        return orgDoneStatus;
    }

    public String getOrgfId() {
        return orgfId;
    }

    public String getOrgfSubject() {
        return orgfSubject;
    }

    public String getOrgstatus() {
        return orgstatus;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setFiles(ArrayList<com.talsarex.k2school.dal.Files> files) {
        Files = files;
    }

    public void setOrgDoneStatus(String orgDoneStatus) {
        this.orgDoneStatus = orgDoneStatus;
    }

    public void setOrgfId(String orgfId) {
        this.orgfId = orgfId;
    }

    public void setOrgfSubject(String orgfSubject) {
        this.orgfSubject = orgfSubject;
    }

    public void setOrgstatus(String orgstatus) {
        this.orgstatus = orgstatus;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six strings in the order the Parcel constructor reads them. Any new string must
     * be added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(orgfId);
        parcel.writeString(orgDoneStatus);
        parcel.writeString(orgfSubject);
        parcel.writeString(orgstatus);
        parcel.writeString(sendDate);
        parcel.writeString(timeEnd);
    }
}
