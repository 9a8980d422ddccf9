/*
 * Holds a status, its statusType and a stdId as strings, tied to JSON keys of the same names by
 * Gson annotations and flattened into a Parcel in the order status, statusType, stdId.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class stdStatus implements Parcelable {
    @SerializedName("status")
    private String status;
    @SerializedName("statusType")
    private String statusType;

    public stdStatus(String status, String statusType, String stdId) {
        this.status = status;
        this.statusType = statusType;
        this.stdId = stdId;
    }

    /**
     * Reads in the same order writeToParcel writes; swapping two reads would, for example, put the
     * stdId text into statusType.
     */
    public stdStatus(Parcel in) {
        status = in.readString();
        statusType = in.readString();
        stdId = in.readString();
    }

    public static final Creator<stdStatus> CREATOR = new Creator<stdStatus>() {
        @Override
        public stdStatus createFromParcel(Parcel in) {
            return new stdStatus(in);
        }

        @Override
        public stdStatus[] newArray(int size) {
            return new stdStatus[size];
        }
    };

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusType() {
        return statusType;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    public String getStdId() {
        return stdId;
    }

    public void setStdId(String stdId) {
        this.stdId = stdId;
    }

    /**
     * Its place after the accessors has no effect on the Gson mapping or on the Parcel layout,
     * which only the read and write methods fix.
     */
    @SerializedName("stdId")
    private String stdId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(statusType);
        dest.writeString(stdId);

    }
}
