/*
 * Describes one user file with eleven string fields and the list of users who liked it, filled by
 * Gson from JSON or rebuilt from a Parcel. The Parcel constructor and writeToParcel go through the
 * strings in one fixed order and end with the nested like list. Each Users_Files_likes in that
 * list parcels itself through its own CREATOR and writeToParcel. Size, rate, average and count
 * values are all held as strings, so a caller must parse them before any arithmetic.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Users_Files implements Parcelable {
    private  String ufid;
    private  String ufComment;
    private  String ufFilename;
    /**
     * Kept as text; parse it before comparing sizes, since as strings "9" sorts after "10".
     */
    private  String ufFilesize;
    private  String ufFiletype;
    private  String ufUserInfo;
    private  String ufUserNamefamily;
    /**
     * ufRate, ufAvgCount and ufAvgRate are strings too; no numeric check runs here, so a
     * non-number stays as given.
     */
    private  String ufRate;
    private  String ufUsername;
    private  String ufAvgCount;
    private  String ufAvgRate;
    /**
     * Gson fills this list from the JSON key ufFileLikelist.
     */
    @SerializedName("ufFileLikelist")
    private  ArrayList<Users_Files_likes> ufFileLikelist;

    /**
     * Eleven strings are read in the exact order writeToParcel writes them, then the like list; a
     * mismatch would shift every later value.
     */
    public Users_Files(Parcel in) {
        ufid = in.readString();
        ufComment = in.readString();
        ufFilename = in.readString();
        ufFilesize = in.readString();
        ufFiletype = in.readString();
        ufUserInfo = in.readString();
        ufUserNamefamily = in.readString();
        ufRate = in.readString();
        ufUsername = in.readString();
        ufAvgCount = in.readString();
        ufAvgRate = in.readString();
        // Rebuilds each like through Users_Files_likes.CREATOR; a list written as null comes back
        // as null.
        ufFileLikelist = in.createTypedArrayList(Users_Files_likes.CREATOR);
    }

    /**
     * All twelve arguments are stored as given, including the list reference, which is not copied.
     */
    public Users_Files(String ufid, String ufComment, String ufFilename, String ufFilesize, String ufFiletype, String ufUserInfo, String ufUserNamefamily, String ufRate, String ufUsername, String ufAvgCount, String ufAvgRate, ArrayList<Users_Files_likes> ufFileLikelist) {
        this.ufid = ufid;
        this.ufComment = ufComment;
        this.ufFilename = ufFilename;
        this.ufFilesize = ufFilesize;
        this.ufFiletype = ufFiletype;
        this.ufUserInfo = ufUserInfo;
        this.ufUserNamefamily = ufUserNamefamily;
        this.ufRate = ufRate;
        this.ufUsername = ufUsername;
        this.ufAvgCount = ufAvgCount;
        this.ufAvgRate = ufAvgRate;
        this.ufFileLikelist = ufFileLikelist;
    }

    public static final Creator<Users_Files> CREATOR = new Creator<Users_Files>() {
        @Override
        public Users_Files createFromParcel(Parcel in) {
            return new Users_Files(in);
        }

        @Override
        public Users_Files[] newArray(int size) {
            return new Users_Files[size];
        }
    };

    public String getUfid() {
        return ufid;
    }

    public String getUfComment() {
        return ufComment;
    }

    public String getUfFilename() {
        return ufFilename;
    }

    public String getUfFilesize() {
        return ufFilesize;
    }

    public String getUfFiletype() {
        return ufFiletype;
    }

    public String getUfUserInfo() {
        return ufUserInfo;
    }

    public String getUfUserNamefamily() {
        return ufUserNamefamily;
    }

    public String getUfRate() {
        return ufRate;
    }

    public String getUfUsername() {
        return ufUsername;
    }

    public String getUfAvgCount() {
        return ufAvgCount;
    }

    public String getUfAvgRate() {
        return ufAvgRate;
    }

    /**
     * Returns the stored list itself, not a copy; it may be null when built from JSON without that
     * key or from a null list.
     */
    public ArrayList<Users_Files_likes> getUfFileLikelist() {
        return ufFileLikelist;
    }

    public void setUfid(String ufid) {
        this.ufid = ufid;
    }

    public void setUfComment(String ufComment) {
        this.ufComment = ufComment;
    }

    public void setUfFilename(String ufFilename) {
        this.ufFilename = ufFilename;
    }

    public void setUfFilesize(String ufFilesize) {
        this.ufFilesize = ufFilesize;
    }

    public void setUfFiletype(String ufFiletype) {
        this.ufFiletype = ufFiletype;
    }

    public void setUfUserInfo(String ufUserInfo) {
        this.ufUserInfo = ufUserInfo;
    }

    public void setUfUserNamefamily(String ufUserNamefamily) {
        this.ufUserNamefamily = ufUserNamefamily;
    }

    public void setUfRate(String ufRate) {
        this.ufRate = ufRate;
    }

    public void setUfUsername(String ufUsername) {
        this.ufUsername = ufUsername;
    }

    public void setUfAvgCount(String ufAvgCount) {
        this.ufAvgCount = ufAvgCount;
    }

    public void setUfAvgRate(String ufAvgRate) {
        this.ufAvgRate = ufAvgRate;
    }

    public void setUfFileLikelist(ArrayList<Users_Files_likes> ufFileLikelist) {
        this.ufFileLikelist = ufFileLikelist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is fixed and shared with the Parcel constructor: ufid first, ufAvgRate
        // eleventh.
        dest.writeString(ufid);
        dest.writeString(ufComment);
        dest.writeString(ufFilename);
        dest.writeString(ufFilesize);
        dest.writeString(ufFiletype);
        dest.writeString(ufUserInfo);
        dest.writeString(ufUserNamefamily);
        dest.writeString(ufRate);
        dest.writeString(ufUsername);
        dest.writeString(ufAvgCount);
        dest.writeString(ufAvgRate);
        // Must stay last; it writes the element count and then each like, and a null list is
        // recorded so it reads back as null.
        dest.writeTypedList(ufFileLikelist);
    }
}
