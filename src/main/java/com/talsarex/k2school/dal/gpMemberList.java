/*
 * Pairs a student id with a name. Gson reads them from JSON under the keys stdId and stdname, and
 * the pair is passed between Android components as a Parcelable.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class gpMemberList implements Parcelable {

    @SerializedName("stdname")
    private String stdname;
    @SerializedName("stdId")
    private String stdId;

    /**
     * Takes the id first and the name second, the reverse of the field declarations.
     */
    public gpMemberList(String stdId, String stdname) {
        this.stdname = stdname;
        this.stdId = stdId;
    }

    /**
     * Reads stdId and then stdname, matching writeToParcel. Both are strings, so an order mismatch
     * would swap them without any error.
     */
    public gpMemberList(Parcel in) {
        stdId = in.readString();
        stdname = in.readString();

    }

    public static final Creator<gpMemberList> CREATOR = new Creator<gpMemberList>() {
        @Override
        public gpMemberList createFromParcel(Parcel in) {
            return new gpMemberList(in);
        }

        @Override
        public gpMemberList[] newArray(int size) {
            return new gpMemberList[size];
        }
    };

    public String getStdId() {
        return stdId;
    }

    public String getStdname() {
        return stdname;
    }



    public void setStdId(String stdId) {
        this.stdId = stdId;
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



    }
}
