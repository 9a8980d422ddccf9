/*
 * Records one like on a user file as three strings, and parcels them in one fixed order so the
 * like list of Users_Files can travel with it.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class Users_Files_likes implements Parcelable {
    private String uflUInfo;
    private String uflUName;
    private String uflUsername;


    /**
     * Reads uflUInfo, uflUName, then uflUsername, the same order writeToParcel uses.
     */
    public Users_Files_likes(Parcel in) {
        uflUInfo = in.readString();
        uflUName = in.readString();
        uflUsername = in.readString();
    }

    /**
     * Keeps each argument as given; nulls are allowed and survive parceling.
     */
    public Users_Files_likes(String uflUInfo, String uflUName, String uflUsername) {
        this.uflUInfo = uflUInfo;
        this.uflUName = uflUName;
        this.uflUsername = uflUsername;
    }

    /**
     * Users_Files uses this CREATOR when it reads its like list from a Parcel.
     */
    public static final Creator<Users_Files_likes> CREATOR = new Creator<Users_Files_likes>() {
        @Override
        public Users_Files_likes createFromParcel(Parcel in) {
            return new Users_Files_likes(in);
        }

        @Override
        public Users_Files_likes[] newArray(int size) {
            return new Users_Files_likes[size];
        }
    };

    public String getUflUInfo() {
        return uflUInfo;
    }

    public String getUflUName() {
        return uflUName;
    }

    public String getUflUsername() {
        return uflUsername;
    }

    public void setUflUInfo(String uflUInfo) {
        this.uflUInfo = uflUInfo;
    }

    public void setUflUName(String uflUName) {
        this.uflUName = uflUName;
    }

    public void setUflUsername(String uflUsername) {
        this.uflUsername = uflUsername;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be made in the Parcel constructor as well.
        dest.writeString(uflUInfo);
        dest.writeString(uflUName);
        dest.writeString(uflUsername);
    }
}
