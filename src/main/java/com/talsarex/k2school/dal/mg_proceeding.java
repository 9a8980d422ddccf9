/*
 * Holds a record of ten mpd-prefixed strings plus a list of mg_proceeding_follower entries, and
 * carries it as a Parcelable. Gson fills the list from the JSON key "follower". In the parcel the
 * list comes first, ahead of the ten strings. Each follower is flattened and rebuilt through
 * mg_proceeding_follower's own writeToParcel and CREATOR, so any change to that class's parcel
 * layout changes this class's parcel content as well.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class mg_proceeding implements Parcelable {

    /**
     * Gson fills this from the JSON key "follower". writeTypedList parcels the items one by one.
     */
    @SerializedName("follower")
    private ArrayList<mg_proceeding_follower> follower;
    private String mpdCmt;
    private String mpdDastoor;
    private String mpdDate;
    private String mpdDateAdd;
    private String mpdMosavabeh;
    private String mpdNextTitle;
    private String mpdNum;
    private String mpdSuggest;
    private String mpdType;
    private String mpdPresent;

    /**
     * Takes eleven parameters, the list first and then the strings in field order. Each one is
     * stored as given, null included, and the list reference is kept rather than copied.
     */
    public mg_proceeding(ArrayList<mg_proceeding_follower> follower, String mpdCmt, String mpdDastoor, String mpdDate, String mpdDateAdd, String mpdMosavabeh, String mpdNextTitle, String mpdNum, String mpdSuggest, String mpdType, String mpdPresent) {
        this.follower = follower;
        this.mpdCmt = mpdCmt;
        this.mpdDastoor = mpdDastoor;
        this.mpdDate = mpdDate;
        this.mpdDateAdd = mpdDateAdd;
        this.mpdMosavabeh = mpdMosavabeh;
        this.mpdNextTitle = mpdNextTitle;
        this.mpdNum = mpdNum;
        this.mpdSuggest = mpdSuggest;
        this.mpdType = mpdType;
        this.mpdPresent = mpdPresent;
    }


    /**
     * Reads the typed list before any string, mirroring writeToParcel. The ten strings follow in
     * field order from mpdCmt to mpdPresent.
     */
    public mg_proceeding(Parcel in) {
        // Uses the follower class's CREATOR to rebuild each element. A list that was written as
        // null comes back as null.
        follower = in.createTypedArrayList(mg_proceeding_follower.CREATOR);
        mpdCmt = in.readString();
        mpdDastoor = in.readString();
        mpdDate = in.readString();
        mpdDateAdd = in.readString();
        mpdMosavabeh = in.readString();
        mpdNextTitle = in.readString();
        mpdNum = in.readString();
        mpdSuggest = in.readString();
        mpdType = in.readString();
        mpdPresent = in.readString();


    }

    /**
     * Used by Android to rebuild instances and arrays of this class from a Parcel.
     */
    public static final Creator<mg_proceeding> CREATOR = new Creator<mg_proceeding>() {
        @Override
        public mg_proceeding createFromParcel(Parcel in) {
            return new mg_proceeding(in);
        }

        @Override
        public mg_proceeding[] newArray(int size) {
            return new mg_proceeding[size];
        }
    };

    /**
     * Returns the stored list reference, so a caller that adds or removes entries changes this
     * object.
     */
    public ArrayList<mg_proceeding_follower> getFollower() {
        return follower;
    }

    public String getMpdCmt() {
        return mpdCmt;
    }

    public String getMpdDastoor() {
        return mpdDastoor;
    }

    public String getMpdDate() {
        return mpdDate;
    }

    public String getMpdDateAdd() {
        return mpdDateAdd;
    }

    public String getMpdMosavabeh() {
        return mpdMosavabeh;
    }

    public String getMpdNextTitle() {
        return mpdNextTitle;
    }

    public String getMpdNum() {
        return mpdNum;
    }

    public String getMpdPresent() {
        return mpdPresent;
    }

    public String getMpdSuggest() {
        return mpdSuggest;
    }

    public String getMpdType() {
        return mpdType;
    }

    public void setFollower(ArrayList<mg_proceeding_follower> follower) {
        this.follower = follower;
    }

    public void setMpdCmt(String mpdCmt) {
        this.mpdCmt = mpdCmt;
    }

    public void setMpdDastoor(String mpdDastoor) {
        this.mpdDastoor = mpdDastoor;
    }

    public void setMpdDate(String mpdDate) {
        this.mpdDate = mpdDate;
    }

    public void setMpdDateAdd(String mpdDateAdd) {
        this.mpdDateAdd = mpdDateAdd;
    }

    public void setMpdMosavabeh(String mpdMosavabeh) {
        this.mpdMosavabeh = mpdMosavabeh;
    }

    public void setMpdNextTitle(String mpdNextTitle) {
        this.mpdNextTitle = mpdNextTitle;
    }

    public void setMpdNum(String mpdNum) {
        this.mpdNum = mpdNum;
    }

    public void setMpdPresent(String mpdPresent) {
        this.mpdPresent = mpdPresent;
    }

    public void setMpdSuggest(String mpdSuggest) {
        this.mpdSuggest = mpdSuggest;
    }

    public void setMpdType(String mpdType) {
        this.mpdType = mpdType;
    }

    /**
     * Returns 0 because neither the strings nor the follower entries hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Writes the list count and each item before any string. The Parcel constructor depends on
        // the list being in this first position.
        parcel.writeTypedList(follower);
        parcel.writeString(mpdCmt);
        parcel.writeString(mpdDastoor);
        parcel.writeString(mpdDate);
        parcel.writeString(mpdDateAdd);
        parcel.writeString(mpdMosavabeh);
        parcel.writeString(mpdNextTitle);
        parcel.writeString(mpdNum);
        parcel.writeString(mpdSuggest);
        parcel.writeString(mpdType);
        parcel.writeString(mpdPresent);

    }
}
