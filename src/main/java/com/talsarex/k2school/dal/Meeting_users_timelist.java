/*
 * Holds one entry of four strings: an id, a date, a time and a status. The entry is filled either
 * from JSON by Gson through the @SerializedName keys or from an Android Parcel. writeToParcel and
 * the Parcel constructor handle the same four fields in the same order, which lets CREATOR rebuild
 * an equal object on the receiving side.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Meeting_users_timelist implements Parcelable {

    /**
     * The JSON key equals the field name here, so the annotation keeps the key fixed even if the
     * field is later renamed.
     */
    @SerializedName("mutId")
    private String mutId;

    @SerializedName("mDate")
    private String mDate;

    @SerializedName("mTime")
    private String mTime;

    @SerializedName("mStatus")
    private String mStatus;

    public Meeting_users_timelist(String mutId, String mDate, String mTime, String mStatus) {
        this.mutId = mutId;
        this.mDate = mDate;
        this.mTime = mTime;
        this.mStatus = mStatus;
    }

    /**
     * Reads in exactly the order writeToParcel writes: mutId, mDate, mTime, mStatus. Any other
     * order would put each value into the wrong field.
     */
    public Meeting_users_timelist(Parcel in) {
        mutId = in.readString();
        mDate = in.readString();
        mTime = in.readString();
        mStatus = in.readString();
    }

    /**
     * The framework finds the unparceling factory through this static field named CREATOR;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<Meeting_users_timelist> CREATOR = new Creator<Meeting_users_timelist>() {
        @Override
        public Meeting_users_timelist createFromParcel(Parcel in) {
            return new Meeting_users_timelist(in);
        }

        @Override
        public Meeting_users_timelist[] newArray(int size) {
            return new Meeting_users_timelist[size];
        }
    };

    public String getMutId() {
        return mutId;
    }

    public String getmDate() {
        return mDate;
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getmTime() {
        return mTime;
    }

    public void setMutId(String mutId) {
        this.mutId = mutId;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mutId);
        dest.writeString(mDate);
        dest.writeString(mTime);
        dest.writeString(mStatus);
    }
}
