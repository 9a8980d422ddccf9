/*
 * Holds one record of five strings. Gson fills it from JSON using the keys named in
 * SerializedName, and Android can pass it between components as a Parcelable. A Parcel stores
 * values by position, not by name. So the Parcel constructor and writeToParcel must keep the same
 * field order: gplCname, gplDate, gplId, gpscore, gpscore1. CREATOR is the entry point Android
 * uses to rebuild instances.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class stdeduGpgroup_list implements Parcelable {
    @SerializedName("gplCname")
    private String gplCname;
    @SerializedName("gplDate")
    private String gplDate;
    @SerializedName("gplId")
    private String gplId;

    @SerializedName("gpscore")
    private String gpscore;
    @SerializedName("gpscore1")
    private String gpscore1;

    /**
     * Reads the five strings in the order writeToParcel wrote them. Every field is a String, so
     * swapping two reads would not throw; it would silently swap those two values.
     */
    public stdeduGpgroup_list(Parcel in) {
        gplCname = in.readString();
        gplDate = in.readString();
        gplId = in.readString();
        gpscore = in.readString();
        gpscore1 = in.readString();
    }

    public stdeduGpgroup_list(String gplCname, String gplDate, String gplId, String gpscore, String gpscore1) {
        this.gplCname = gplCname;
        this.gplDate = gplDate;
        this.gplId = gplId;
        this.gpscore = gpscore;
        this.gpscore1 = gpscore1;
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public, static, final and
     * named CREATOR.
     */
    public static final Creator<stdeduGpgroup_list> CREATOR = new Creator<stdeduGpgroup_list>() {
        @Override
        public stdeduGpgroup_list createFromParcel(Parcel in) {
            return new stdeduGpgroup_list(in);
        }

        @Override
        public stdeduGpgroup_list[] newArray(int size) {
            return new stdeduGpgroup_list[size];
        }
    };

    public String getGplCname() {
        return gplCname;
    }

    public String getGplDate() {
        return gplDate;
    }

    public String getGplId() {
        return gplId;
    }

    public String getGpscore() {
        return gpscore;
    }

    public String getGpscore1() {
        return gpscore1;
    }

    public void setGplCname(String gplCname) {
        this.gplCname = gplCname;
    }

    public void setGplDate(String gplDate) {
        this.gplDate = gplDate;
    }

    public void setGplId(String gplId) {
        this.gplId = gplId;
    }

    public void setGpscore(String gpscore) {
        this.gpscore = gpscore;
    }

    public void setGpscore1(String gpscore1) {
        this.gpscore1 = gpscore1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gplCname);
        dest.writeString(gplDate);
        dest.writeString(gplId);
        dest.writeString(gpscore);
        dest.writeString(gpscore1);

    }
}
