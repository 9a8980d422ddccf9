/*
 * Holds ten string fields about one person, among them username, name, family, mobile, birthday
 * and picturename, and moves them across Android components as a Parcel. writeToParcel and the
 * Parcel constructor handle the ten values in one fixed order, from username to picturename. Both
 * sides must change together, or values land in the wrong fields. No field carries
 * @SerializedName, so Gson, where used, would match JSON keys against the exact field names.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class Personel implements Parcelable {
    private String username;
    private  String name;
    private  String family;
    private  String mobile;
    private  String birthday;
    private  String comment;
    private  String semat;
    private String uInfo11;
    private  String uInfo12;
    private  String picturename;

    /**
     * Mirrors writeToParcel field by field. A Parcel stores values by position, not by name, so
     * adding or removing a read here shifts every later field.
     */
    public Personel(Parcel in) {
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
     * Found by the framework through its exact name CREATOR; createFromParcel simply delegates to
     * the Parcel constructor.
     */
    public static final Creator<Personel> CREATOR = new Creator<Personel>() {
        @Override
        public Personel createFromParcel(Parcel in) {
            return new Personel(in);
        }

        @Override
        public Personel[] newArray(int size) {
            return new Personel[size];
        }
    };

    /**
     * Returns the same static CREATOR instance that the framework uses.
     */
    public static Creator<Personel> getCREATOR() {
        return CREATOR;
    }

    /**
     * All ten parameters are Strings, so arguments passed in the wrong order still compile. Keep
     * callers in the order the fields are declared.
     */
    public Personel(String username, String name, String family, String mobile, String birthday, String comment, String semat, String uInfo11, String uInfo12, String picturename) {
        this.username = username;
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

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getComment() {
        return comment;
    }

    public String getFamily() {
        return family;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPicturename() {
        return picturename;
    }

    public String getSemat() {
        return semat;
    }

    public String getUsername() {
        return username;
    }

    public String getuInfo11() {
        return uInfo11;
    }

    public String getuInfo12() {
        return uInfo12;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicturename(String picturename) {
        this.picturename = picturename;
    }

    public void setSemat(String semat) {
        this.semat = semat;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setuInfo11(String uInfo11) {
        this.uInfo11 = uInfo11;
    }

    public void setuInfo12(String uInfo12) {
        this.uInfo12 = uInfo12;
    }

    /**
     * Null values are allowed: writeString records a null, and readString on the other side
     * returns null for it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
