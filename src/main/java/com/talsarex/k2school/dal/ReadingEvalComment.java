/*
 * Holds one comment record of seven strings: id, userAdd, dateAdded, name, dateread, info and cmt.
 * It is parcelled on its own through CREATOR. It is also the element type of the comment lists in
 * ReadingEvalDetails and ReadingEvalStdweekInfo, so its write order affects every list that
 * carries it.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadingEvalComment implements Parcelable {
    private String id;
    private String userAdd;
    private String dateAdded;
    private String name;
    private String dateread;
    private String info;
    private String cmt;

    /**
     * All seven parameters are Strings, so only their position decides which field each one fills;
     * keep callers in field order.
     */
    public ReadingEvalComment(String id, String userAdd, String dateAdded, String name, String dateread, String info,String cmt) {
        this.id = id;
        this.userAdd = userAdd;
        this.dateAdded = dateAdded;
        this.name = name;
        this.dateread = dateread;
        this.info = info;
        this.cmt=cmt;
    }

    /**
     * Uses the same order as writeToParcel, id first and cmt last. A Parcel keeps no field names,
     * so this order is the whole format.
     */
    public ReadingEvalComment(Parcel in) {
        id = in.readString();
        userAdd = in.readString();
        dateAdded = in.readString();
        name = in.readString();
        dateread = in.readString();
        info = in.readString();
        cmt = in.readString();
    }

    /**
     * Used directly by Parcel.createTypedArrayList in ReadingEvalDetails to rebuild list elements,
     * not only by the framework.
     */
    public static final Creator<ReadingEvalComment> CREATOR = new Creator<ReadingEvalComment>() {
        @Override
        public ReadingEvalComment createFromParcel(Parcel in) {
            return new ReadingEvalComment(in);
        }

        @Override
        public ReadingEvalComment[] newArray(int size) {
            return new ReadingEvalComment[size];
        }
    };

    public String getCmt() {
        return cmt;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getDateread() {
        return dateread;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public String getUserAdd() {
        return userAdd;
    }

    public void setCmt(String cmt) {
        this.cmt = cmt;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateread(String dateread) {
        this.dateread = dateread;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserAdd(String userAdd) {
        this.userAdd = userAdd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each string is written with writeString, which accepts null; the matching readString returns
     * null for it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userAdd);
        dest.writeString(dateAdded);
        dest.writeString(name);
        dest.writeString(dateread);
        dest.writeString(info);
        dest.writeString(cmt);
    }
}
