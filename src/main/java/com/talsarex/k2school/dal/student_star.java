/*
 * Holds one star record as eight strings, including the student id, a comment, a kind, a year, and
 * who added it and when. Gson maps them through SerializedName keys that equal the field names.
 * Values enter only through the eight-argument constructor or the setters, because no no-argument
 * constructor is declared.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class student_star implements Parcelable {

    /**
     * The accessors for sId, bComment and bKind have a lowercase letter after get and set, as in
     * getsId and setbKind. This matters to any code that looks up accessors by name.
     */
    @SerializedName("sId")
    private String sId;
    @SerializedName("stdId")
    private String stdId;
    @SerializedName("bComment")
    private String bComment;
    @SerializedName("bKind")
    private String bKind;
    /**
     * tyear and dateAdded are kept as raw strings, and the class does no date or year parsing.
     */
    @SerializedName("tyear")
    private String tyear;
    @SerializedName("dateAdded")
    private String dateAdded;
    @SerializedName("userAdd")
    private String userAdd;
    @SerializedName("userAddInfo")
    private String userAddInfo;

    /**
     * Takes the values in declaration order: sId, stdId, bComment, bKind, tyear, dateAdded,
     * userAdd, userAddInfo. All eight are positional Strings, so swapped arguments still compile
     * without error.
     */
    public student_star(String sId, String stdId, String bComment, String bKind, String tyear, String dateAdded, String userAdd, String userAddInfo) {
        this.sId = sId;
        this.stdId = stdId;
        this.bComment = bComment;
        this.bKind = bKind;
        this.tyear = tyear;
        this.dateAdded = dateAdded;
        this.userAdd = userAdd;
        this.userAddInfo = userAddInfo;
    }

    public int describeContents() {
        return 0;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getStdId() {
        return stdId;
    }

    public String getTyear() {
        return tyear;
    }

    public String getUserAdd() {
        return userAdd;
    }

    public String getUserAddInfo() {
        return userAddInfo;
    }

    public String getbComment() {
        return bComment;
    }

    public String getbKind() {
        return bKind;
    }

    public String getsId() {
        return sId;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setStdId(String stdId) {
        this.stdId = stdId;
    }

    public void setTyear(String tyear) {
        this.tyear = tyear;
    }

    public void setUserAdd(String userAdd) {
        this.userAdd = userAdd;
    }

    public void setUserAddInfo(String userAddInfo) {
        this.userAddInfo = userAddInfo;
    }

    public void setbComment(String bComment) {
        this.bComment = bComment;
    }

    public void setbKind(String bKind) {
        this.bKind = bKind;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public void writeToParcel(Parcel dest, int flags) {
        }
}
