/*
 * Holds one student record (name, id, info text and picture name) that Gson reads from JSON under
 * the keys in SerializedName, and passes it between Android components as a Parcelable. Both
 * Parcel reading and writing use the order stdId, stdname, stdInfo, pictureName. That order
 * differs from the field declarations but matches the constructor's parameters.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class coServiceList implements Parcelable {

    @SerializedName("stdname")
    private String stdname;
    @SerializedName("stdId")
    private String stdId;
    @SerializedName("stdInfo")
    private String stdInfo;
    @SerializedName("pictureName")
    private String pictureName;


    /**
     * Takes stdId before stdname, the reverse of the field order. For example, new
     * coServiceList("12", "x", ...) sets stdId to "12" and stdname to "x".
     */
    public coServiceList(String stdId, String stdname, String stdInfo, String pictureName) {
        this.stdname = stdname;
        this.stdId = stdId;
        this.stdInfo = stdInfo;
        this.pictureName = pictureName;
    }


    /**
     * Reads the four strings in the same order writeToParcel writes them. They are all strings, so
     * reordering one side alone would swap values silently.
     */
    public coServiceList(Parcel in) {
        stdId = in.readString();
        stdname = in.readString();
        stdInfo = in.readString();
        pictureName = in.readString();

    }

    /**
     * Used by Android to rebuild instances and arrays of this class from a Parcel.
     */
    public static final Creator<coServiceList> CREATOR = new Creator<coServiceList>() {
        @Override
        public coServiceList createFromParcel(Parcel in) {
            return new coServiceList(in);
        }

        @Override
        public coServiceList[] newArray(int size) {
            return new coServiceList[size];
        }
    };

    public String getPictureName() {
        return pictureName;
    }

    public String getStdId() {
        return stdId;
    }

    public String getStdInfo() {
        return stdInfo;
    }

    public String getStdname() {
        return stdname;
    }

    public void setPictureName(String picture) {
        this.pictureName = picture;
    }

    public void setStdId(String stdId) {
        this.stdId = stdId;
    }

    public void setStdInfo(String stdInfo) {
        this.stdInfo = stdInfo;
    }

    public void setStdname(String stdname) {
        this.stdname = stdname;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(stdId);
        parcel.writeString(stdname);
        parcel.writeString(stdInfo);
        parcel.writeString(pictureName);

    }
}
