/*
 * Describes one group as six strings (gpClass, gpclsGroup, gpclsMaghta, gpId, gpName, gpNum) plus
 * a list of gpMemberList entries. Gson annotations tie each field to a JSON key, and the list is
 * the one field whose key differs from its field name, since JSON gpMemberList fills memberList.
 * The class declares only a Parcel constructor, so code builds instances from a Parcel through
 * CREATOR, and writeToParcel writes the same order back.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class stdeduGpgroup implements Parcelable {
    @SerializedName("gpClass")
    private String gpClass;
    @SerializedName("gpclsGroup")
    private String gpclsGroup;
    @SerializedName("gpclsMaghta")
    private String gpclsMaghta;

    /**
     * Reads six strings and then the member list, matching writeToParcel; each member is rebuilt
     * through gpMemberList.CREATOR, and a null list that was written comes back as null.
     */
    public stdeduGpgroup(Parcel in) {
        gpClass = in.readString();
        gpclsGroup = in.readString();
        gpclsMaghta = in.readString();
        gpId = in.readString();
        gpName = in.readString();
        gpNum = in.readString();
        memberList = in.createTypedArrayList(gpMemberList.CREATOR);
    }

    public static final Creator<stdeduGpgroup> CREATOR = new Creator<stdeduGpgroup>() {
        @Override
        public stdeduGpgroup createFromParcel(Parcel in) {
            return new stdeduGpgroup(in);
        }

        @Override
        public stdeduGpgroup[] newArray(int size) {
            return new stdeduGpgroup[size];
        }
    };

    public String getGpClass() {
        return gpClass;
    }

    public void setGpClass(String gpClass) {
        this.gpClass = gpClass;
    }

    public String getGpclsGroup() {
        return gpclsGroup;
    }

    public void setGpclsGroup(String gpclsGroup) {
        this.gpclsGroup = gpclsGroup;
    }

    public String getGpclsMaghta() {
        return gpclsMaghta;
    }

    public void setGpclsMaghta(String gpclsMaghta) {
        this.gpclsMaghta = gpclsMaghta;
    }

    public String getGpId() {
        return gpId;
    }

    public void setGpId(String gpId) {
        this.gpId = gpId;
    }

    public String getGpName() {
        return gpName;
    }

    public void setGpName(String gpName) {
        this.gpName = gpName;
    }

    public String getGpNum() {
        return gpNum;
    }

    public void setGpNum(String gpNum) {
        this.gpNum = gpNum;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this group.
     */
    public ArrayList<gpMemberList> getGpMemberList() {
        return memberList;
    }

    public void setGpMemberList(ArrayList<gpMemberList> memberList) {
        this.memberList = memberList;
    }

    @SerializedName("gpId")
    private String gpId;
    @SerializedName("gpName")
    private String gpName;
    @SerializedName("gpNum")
    private String gpNum;
    /**
     * Called memberList in code but gpMemberList in JSON and in the accessor names.
     */
    @SerializedName("gpMemberList")
    private ArrayList<gpMemberList> memberList;

    /**
     * Returns the same static CREATOR instance that Android uses.
     */
    public static Creator<stdeduGpgroup> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six strings, then the member list as a size followed by each member's own parcel
     * record, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gpClass);
        dest.writeString(gpclsGroup);
        dest.writeString(gpclsMaghta);
        dest.writeString(gpId);
        dest.writeString(gpName);
        dest.writeString(gpNum);
        dest.writeTypedList(memberList);
    }
}
