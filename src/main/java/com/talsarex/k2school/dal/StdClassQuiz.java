/*
 * Holds one quiz record as nine strings, filled either by Gson from the JSON keys named in the
 * @SerializedName annotations or by the all-fields constructor, and carried between Android
 * components through Parcel. writeToParcel writes the nine fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two sequences
 * must change together. The getters and setters read or replace single fields without checks or
 * conversion.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StdClassQuiz implements Parcelable {
    /**
     * Each annotation names the JSON key that Gson reads into the field below, so a field can be
     * renamed without changing the JSON mapping as long as its annotation keeps the key.
     */
    @SerializedName("qGrade")
    private String qGrade;
    @SerializedName("qBarom")
    private String qBarom;
    @SerializedName("qTitle")
    private String qTitle;
    @SerializedName("qAvr")
    private String qAvr;
    @SerializedName("qCname")
    private String qCname;
    @SerializedName("qDate")
    private String qDate;
    @SerializedName("qlimitgrade")
    private String qlimitgrade;
    @SerializedName("qRotbeh")
    private String qRotbeh;
    @SerializedName("qgradeText")
    private String qgradeText;

    /**
     * Reads strings by position, so the first value read lands in qGrade because writeToParcel
     * writes qGrade first. Swapping two reads here without swapping the matching writes would
     * silently exchange those fields' values, and a null that was written comes back as null.
     */
    public StdClassQuiz(Parcel in) {
        qGrade     = in.readString();
        qBarom     = in.readString();
        qTitle     = in.readString();
        qAvr     = in.readString();
        qCname     = in.readString();
        qDate     = in.readString();
        qlimitgrade    = in.readString();
        qRotbeh    = in.readString();
        qgradeText     = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; newArray only
     * allocates an array of the requested size with every slot null.
     */
    public static final Creator<StdClassQuiz> CREATOR = new Creator<StdClassQuiz>() {
        @Override
        public StdClassQuiz createFromParcel(Parcel in) {
            return new StdClassQuiz(in);
        }

        @Override
        public StdClassQuiz[] newArray(int size) {
            return new StdClassQuiz[size];
        }
    };

    public StdClassQuiz(String qGrade, String qBarom, String qTitle, String qAvr, String qCname, String qDate, String qlimitgrade, String qRotbeh, String qgradeText) {
        this.qGrade     = qGrade;
        this.qBarom     = qBarom;
        this.qTitle     = qTitle;
        this.qAvr     = qAvr;
        this.qCname     = qCname;
        this.qDate     = qDate;
        this.qlimitgrade    = qlimitgrade;
        this.qRotbeh    = qRotbeh;
        this.qgradeText    = qgradeText;
    }

    public String getQgradeText() {
        return qgradeText;
    }

    public String getQlimitgrade() {
        return qlimitgrade;
    }

    public String getqAvr() {
        return qAvr;
    }

    public String getqBarom() {
        return qBarom;
    }

    public String getqCname() {
        return qCname;
    }

    public String getqDate() {
        return qDate;
    }

    public String getqGrade() {
        return qGrade;
    }

    public String getqRotbeh() {
        return qRotbeh;
    }

    public String getqTitle() {
        return qTitle;
    }

    public void setQgradeText(String qgradeText) {
        this.qgradeText = qgradeText;
    }

    public void setQlimitgrade(String qlimitgrade) {
        this.qlimitgrade = qlimitgrade;
    }

    public void setqAvr(String qAvr) {
        this.qAvr = qAvr;
    }

    public void setqBarom(String qBarom) {
        this.qBarom = qBarom;
    }

    public void setqCname(String qCname) {
        this.qCname = qCname;
    }

    public void setqDate(String qDate) {
        this.qDate = qDate;
    }

    public void setqGrade(String qGrade) {
        this.qGrade = qGrade;
    }

    public void setqRotbeh(String qRotbeh) {
        this.qRotbeh = qRotbeh;
    }

    public void setqTitle(String qTitle) {
        this.qTitle = qTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine fields in the exact order the Parcel constructor reads them; flags is not
     * used. A new field needs a write here and a read at the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qGrade);
        dest.writeString(qBarom);
        dest.writeString(qTitle);
        dest.writeString(qAvr);
        dest.writeString(qCname);
        dest.writeString(qDate);
        dest.writeString(qlimitgrade);
        dest.writeString(qRotbeh);
        dest.writeString(qgradeText);
    }
}
