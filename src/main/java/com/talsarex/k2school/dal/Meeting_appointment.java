/*
 * Holds four strings, muDate, timeGet, userId and userInfo, which Gson maps to JSON keys of the
 * same names and which move between Android components as a Parcel. The Parcel constructor reads
 * them in the order writeToParcel writes them, and CREATOR exposes that constructor to the
 * framework.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Meeting_appointment implements Parcelable {

    /**
     * Reads muDate, timeGet, userId and userInfo in that order; this must match writeToParcel
     * exactly, or values shift between fields.
     */
    public Meeting_appointment(Parcel in) {
        muDate = in.readString();
        timeGet = in.readString();
        userId = in.readString();
        userInfo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes null strings as well, and they read back as null, so a partly filled object survives
     * the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(muDate);
        dest.writeString(timeGet);
        dest.writeString(userId);
        dest.writeString(userInfo);
    }

    public static final Parcelable.Creator<Meeting_appointment> CREATOR = new Parcelable.Creator<Meeting_appointment>() {
        @Override
        public Meeting_appointment createFromParcel(Parcel source) {
            return new Meeting_appointment(source);
        }

        @Override
        public Meeting_appointment[] newArray(int size) {
            return new Meeting_appointment[size];
        }
    };

    @SerializedName("muDate")
    private String muDate;
    @SerializedName("timeGet")
    private String timeGet;
    @SerializedName("userId")
    private String userId;
    @SerializedName("userInfo")
    private String userInfo;

    /**
     * There is no no-argument constructor, so objects in this code are created either here or from
     * a Parcel.
     */
    public Meeting_appointment(String muDate, String timeGet, String userId, String userInfo) {
        this.muDate = muDate;
        this.timeGet = timeGet;
        this.userId = userId;
        this.userInfo = userInfo;
    }

    public String getMuDate() {
        return muDate;
    }

    public String getTimeGet() {
        return timeGet;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setMuDate(String muDate) {
        this.muDate = muDate;
    }

    public void setTimeGet(String timeGet) {
        this.timeGet = timeGet;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

}
