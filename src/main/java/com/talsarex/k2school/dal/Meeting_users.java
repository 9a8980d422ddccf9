/*
 * Describes one meeting entry as four strings plus a list of Meeting_users_timelist items, mapped
 * by Gson to the JSON keys shown and passed between Android components as a Parcel. The strings
 * are written first and the list last, and the Parcel constructor reads them back in that same
 * order, rebuilding the list items with Meeting_users_timelist.CREATOR. The no-argument
 * constructor leaves everything null, including the list.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Meeting_users implements Parcelable {

    public static final Creator<Meeting_users> CREATOR = new Creator<Meeting_users>() {
        @Override
        public Meeting_users createFromParcel(Parcel source) {
            return new Meeting_users(source);
        }

        @Override
        public Meeting_users[] newArray(int size) {
            return new Meeting_users[size];
        }
    };
    /**
     * Gson matches each JSON key by the exact spelling in its annotation.
     */
    @SerializedName("meetinuserInfo")
    private String meetinuserInfo;
    @SerializedName("meetingmPlace")
    private String meetingmPlace;
    @SerializedName("meetingmuId")
    private String meetingmuId;
    @SerializedName("meetinusername")
    private String meetinusername;
    @SerializedName("meetingUsersTimeLists")
    private ArrayList<Meeting_users_timelist> meetingUsersTimeLists;

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * also show in this object.
     */
    public Meeting_users(String meetinuserInfo, String meetingmPlace, String meetingmuId, String meetinusername, ArrayList<Meeting_users_timelist> meetingUsersTimeLists) {
        this.meetinuserInfo = meetinuserInfo;
        this.meetingmPlace = meetingmPlace;
        this.meetingmuId = meetingmuId;
        this.meetinusername = meetinusername;
        this.meetingUsersTimeLists = meetingUsersTimeLists;
    }

    public Meeting_users() {
    }

    /**
     * Reads the four strings and then the typed list, matching writeToParcel; a list written as
     * null comes back as null, and an empty list comes back as an empty ArrayList.
     */
    public Meeting_users(Parcel in) {
        meetinuserInfo = in.readString();
        meetingmPlace = in.readString();
        meetingmuId = in.readString();
        meetinusername = in.readString();
        meetingUsersTimeLists = in.createTypedArrayList(Meeting_users_timelist.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list itself, so callers edit it in place; it may be null for objects
     * built with the no-argument constructor.
     */
    public ArrayList<Meeting_users_timelist> getMeetingUsersTimeLists() {
        return meetingUsersTimeLists;
    }

    public String getMeetingmPlace() {
        return meetingmPlace;
    }

    public String getMeetingmuId() {
        return meetingmuId;
    }

    public String getMeetinuserInfo() {
        return meetinuserInfo;
    }

    public String getMeetinusername() {
        return meetinusername;
    }

    public void setMeetingUsersTimeLists(ArrayList<Meeting_users_timelist> meetingUsersTimeLists) {
        this.meetingUsersTimeLists = meetingUsersTimeLists;
    }

    public void setMeetingmPlace(String meetingmPlace) {
        this.meetingmPlace = meetingmPlace;
    }

    public void setMeetingmuId(String meetingmuId) {
        this.meetingmuId = meetingmuId;
    }

    public void setMeetinuserInfo(String meetinuserInfo) {
        this.meetinuserInfo = meetinuserInfo;
    }

    public void setMeetinusername(String meetinusername) {
        this.meetinusername = meetinusername;
    }

    /**
     * Writes the list last through writeTypedList, which parcels each item with that item's own
     * writeToParcel and records a null list as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(meetinuserInfo);
        dest.writeString(meetingmPlace);
        dest.writeString(meetingmuId);
        dest.writeString(meetinusername);
        dest.writeTypedList(meetingUsersTimeLists);
    }
}
