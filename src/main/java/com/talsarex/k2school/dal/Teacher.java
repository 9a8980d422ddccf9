/*
 * Holds one teacher's profile as ten string fields and lets it pass between Android components as
 * a Parcelable. The Parcel constructor and writeToParcel handle the fields in the same fixed
 * order, and CREATOR calls that constructor to rebuild an object on the receiving side. Getters
 * and setters read and replace single fields with no checks, so any field may be null.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class Teacher implements Parcelable {
    private String username;
    private String name;
    private String family;
    private String mobile;
    private String birthday;
    private String comment;
    private String semat;
    private String uInfo11;
    private String uInfo12;
    private String picturename;

    /**
     * Reads the ten strings in exactly the order writeToParcel writes them; reordering either side
     * without the other shifts every later value into the wrong field.
     */
    public Teacher(Parcel in) {
        username = in.readString();
        name = in.readString();
        family = in.readString();
        mobile = in.readString();
        birthday = in.readString();
        comment = in.readString();
        semat = in.readString();
        uInfo11 = in.readString();
        uInfo12 = in.readString();
        picturename = in.readString();
    }

    /**
     * The first parameter, usname, is stored into username; every argument is kept as given, with
     * no trimming or null check.
     */
    public Teacher(String usname, String name, String family, String mobile, String birthday, String comment, String semat, String uInfo11, String uInfo12, String picturename) {
        this.username = usname;
        this.name = name;
        this.family = family;
        this.mobile = mobile;
        this.birthday = birthday;
        this.comment = comment;
        this.semat = semat;
        this.uInfo11 = uInfo11;
        this.uInfo12 = uInfo12;
        this.picturename = picturename;
    }

    /**
     * Leaves every field null until the setters fill it; writeToParcel accepts nulls, since
     * Parcel.writeString records null and readString returns it.
     */
    public Teacher() {
    }

    /**
     * Android calls this to rebuild a Teacher from a Parcel or to size an array of them; the name
     * CREATOR and the public static final modifiers are required by Parcelable.
     */
    public static final Creator<Teacher> CREATOR = new Creator<Teacher>() {
        @Override
        public Teacher createFromParcel(Parcel in) {
            return new Teacher(in);
        }

        @Override
        public Teacher[] newArray(int size) {
            return new Teacher[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getComment() {
        return comment;
    }

    public String getSemat() {
        return semat;
    }

    public String getuInfo11() {
        return uInfo11;
    }

    public String getuInfo12() {
        return uInfo12;
    }

    public String getPicturename() {
        return picturename;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSemat(String semat) {
        this.semat = semat;
    }

    public void setuInfo11(String uInfo11) {
        this.uInfo11 = uInfo11;
    }

    public void setuInfo12(String uInfo12) {
        this.uInfo12 = uInfo12;
    }

    public void setPicturename(String picturename) {
        this.picturename = picturename;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay identical to the Parcel constructor: username first, picturename
        // last.
        dest.writeString(username);
        dest.writeString(name);
        dest.writeString(family);
        dest.writeString(mobile);
        dest.writeString(birthday);
        dest.writeString(comment);
        dest.writeString(semat);
        dest.writeString(uInfo11);
        dest.writeString(uInfo12);
        dest.writeString(picturename);
    }
}
