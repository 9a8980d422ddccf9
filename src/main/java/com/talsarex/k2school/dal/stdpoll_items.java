/*
 * Carries five strings for one poll item and lets Android parcel them. It has no SerializedName
 * annotations, so under Gson's default naming its JSON keys equal the field names. The Parcel
 * constructor and writeToParcel share one fixed order: spforceToDo, spiID, spiText, spiUser,
 * spiUserInfo.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class stdpoll_items implements Parcelable {
    /**
     * spforceToDo is kept as a String, not a boolean, and this class never parses it.
     */
    private String spforceToDo;
    private String spiID;
    private String spiText;
    private String spiUser;
    private String spiUserInfo;

    public stdpoll_items(String spforceToDo, String spiID, String spiText, String spiUser, String spiUserInfo) {
        this.spforceToDo = spforceToDo;
        this.spiID = spiID;
        this.spiText = spiText;
        this.spiUser = spiUser;
        this.spiUserInfo = spiUserInfo;
    }
    /**
     * Reads the five strings back in write order. Every field is a String, so a misordered read
     * does not throw; it just puts values in the wrong fields.
     */
    public stdpoll_items(Parcel in) {
        spforceToDo = in.readString();
        spiID = in.readString();
        spiText = in.readString();
        spiUser = in.readString();
        spiUserInfo = in.readString();
    }
    public static final Creator<stdpoll_items> CREATOR = new Creator<stdpoll_items>() {
        @Override
        public stdpoll_items createFromParcel(Parcel in) {
            return new stdpoll_items(in);
        }

        @Override
        public stdpoll_items[] newArray(int size) {
            return new stdpoll_items[size];
        }
    };

    public String getSpforceToDo() {
        return spforceToDo;
    }

    public String getSpiID() {
        return spiID;
    }

    public String getSpiText() {
        return spiText;
    }

    public String getSpiUser() {
        return spiUser;
    }

    public String getSpiUserInfo() {
        return spiUserInfo;
    }

    public void setSpforceToDo(String spforceToDo) {
        this.spforceToDo = spforceToDo;
    }

    public void setSpiID(String spiID) {
        this.spiID = spiID;
    }

    public void setSpiText(String spiText) {
        this.spiText = spiText;
    }

    public void setSpiUser(String spiUser) {
        this.spiUser = spiUser;
    }

    public void setSpiUserInfo(String spiUserInfo) {
        this.spiUserInfo = spiUserInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spforceToDo);
        dest.writeString(spiID);
        dest.writeString(spiText);
        dest.writeString(spiUser);
        dest.writeString(spiUserInfo);
    }
}
