/*
 * Carries up to fifteen numbered text values, msgTxt1 through msgTxt15, which Gson reads from JSON
 * keys of the same names and which pass between Android components as a Parcel. The Parcel
 * constructor and writeToParcel go through the fields in the same ascending order, and CREATOR
 * ties them to the framework. One constructor fills the first thirteen values and leaves the last
 * two null; the other fills all fifteen.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HttpResponseMessage implements Parcelable {

    /**
     * Reads the fifteen strings in ascending order, matching writeToParcel position for position.
     * If the read of msgTxt4 were dropped, msgTxt5 would receive the text written for msgTxt4, and
     * every later field would shift the same way, up to msgTxt15 receiving msgTxt14's text.
     */
    public HttpResponseMessage(Parcel in) {
        msgTxt1 = in.readString();
        msgTxt2 = in.readString();
        msgTxt3 = in.readString();
        msgTxt4 = in.readString();
        msgTxt5 = in.readString();
        msgTxt6 = in.readString();
        msgTxt7 = in.readString();
        msgTxt8 = in.readString();
        msgTxt9 = in.readString();
        msgTxt10 = in.readString();
        msgTxt11 = in.readString();
        msgTxt12 = in.readString();
        msgTxt13 = in.readString();
        msgTxt14 = in.readString();
        msgTxt15 = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor; all fields are plain strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fifteen fields, including those the thirteen-argument constructor leaves null, so
     * the parcel layout is the same whichever constructor built the object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgTxt1);
        dest.writeString(msgTxt2);
        dest.writeString(msgTxt3);
        dest.writeString(msgTxt4);
        dest.writeString(msgTxt5);
        dest.writeString(msgTxt6);
        dest.writeString(msgTxt7);
        dest.writeString(msgTxt8);
        dest.writeString(msgTxt9);
        dest.writeString(msgTxt10);
        dest.writeString(msgTxt11);
        dest.writeString(msgTxt12);
        dest.writeString(msgTxt13);
        dest.writeString(msgTxt14);
        dest.writeString(msgTxt15);
    }

    /**
     * The framework calls this when unparcelling; createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<HttpResponseMessage> CREATOR = new Parcelable.Creator<HttpResponseMessage>() {
        @Override
        public HttpResponseMessage createFromParcel(Parcel source) {
            return new HttpResponseMessage(source);
        }

        @Override
        public HttpResponseMessage[] newArray(int size) {
            return new HttpResponseMessage[size];
        }
    };


    /**
     * Each annotation names the same key as its field, so renaming a Java field keeps the JSON
     * mapping unchanged.
     */
    @SerializedName("msgTxt1")
    private String msgTxt1;
    @SerializedName("msgTxt2")
    private String msgTxt2;

    @SerializedName("msgTxt3")
    private String msgTxt3;
    @SerializedName("msgTxt4")
    private String msgTxt4;
    @SerializedName("msgTxt5")
    private String msgTxt5;
    @SerializedName("msgTxt6")
    private String msgTxt6;
    @SerializedName("msgTxt7")
    private String msgTxt7;
    @SerializedName("msgTxt8")
    private String msgTxt8;
    @SerializedName("msgTxt9")
    private String msgTxt9;
    @SerializedName("msgTxt10")
    private String msgTxt10;
    @SerializedName("msgTxt11")
    private String msgTxt11;
    @SerializedName("msgTxt12")
    private String msgTxt12;
    @SerializedName("msgTxt13")
    private String msgTxt13;
    @SerializedName("msgTxt14")
    private String msgTxt14;
    @SerializedName("msgTxt15")
    private String msgTxt15;

    /**
     * Leaves msgTxt14 and msgTxt15 null; their getters return null until the matching setters run.
     */
    public HttpResponseMessage(String msgTxt1, String msgTxt2, String msgTxt3, String msgTxt4, String msgTxt5, String msgTxt6, String msgTxt7, String msgTxt8, String msgTxt9, String msgTxt10, String msgTxt11, String msgTxt12, String msgTxt13) {
        this.msgTxt1 = msgTxt1;
        this.msgTxt2 = msgTxt2;
        this.msgTxt3 = msgTxt3;
        this.msgTxt4 = msgTxt4;
        this.msgTxt5 = msgTxt5;
        this.msgTxt6 = msgTxt6;
        this.msgTxt7 = msgTxt7;
        this.msgTxt8 = msgTxt8;
        this.msgTxt9 = msgTxt9;
        this.msgTxt10 = msgTxt10;
        this.msgTxt11 = msgTxt11;
        this.msgTxt12 = msgTxt12;
        this.msgTxt13 = msgTxt13;
    }

    /**
     * Assigns all fifteen values in order, so argument position n goes to msgTxt n.
     */
    public HttpResponseMessage(String msgTxt1, String msgTxt2, String msgTxt3, String msgTxt4, String msgTxt5, String msgTxt6, String msgTxt7, String msgTxt8, String msgTxt9, String msgTxt10, String msgTxt11, String msgTxt12, String msgTxt13, String msgTxt14, String msgTxt15) {
        this.msgTxt1 = msgTxt1;
        this.msgTxt2 = msgTxt2;
        this.msgTxt3 = msgTxt3;
        this.msgTxt4 = msgTxt4;
        this.msgTxt5 = msgTxt5;
        this.msgTxt6 = msgTxt6;
        this.msgTxt7 = msgTxt7;
        this.msgTxt8 = msgTxt8;
        this.msgTxt9 = msgTxt9;
        this.msgTxt10 = msgTxt10;
        this.msgTxt11 = msgTxt11;
        this.msgTxt12 = msgTxt12;
        this.msgTxt13 = msgTxt13;
        this.msgTxt14 = msgTxt14;
        this.msgTxt15 = msgTxt15;
    }

    /**
     * The getters and setters below are in string order, so msgTxt10 to msgTxt15 come before
     * msgTxt2.
     */
    public String getMsgTxt1() {
        return msgTxt1;
    }

    public String getMsgTxt10() {
        return msgTxt10;
    }

    public String getMsgTxt11() {
        return msgTxt11;
    }

    public String getMsgTxt12() {
        return msgTxt12;
    }

    public String getMsgTxt13() {
        return msgTxt13;
    }

    public String getMsgTxt14() {
        return msgTxt14;
    }

    public String getMsgTxt15() {
        return msgTxt15;
    }

    public String getMsgTxt2() {
        return msgTxt2;
    }

    public String getMsgTxt3() {
        return msgTxt3;
    }

    public String getMsgTxt4() {
        return msgTxt4;
    }

    public String getMsgTxt5() {
        return msgTxt5;
    }

    public String getMsgTxt6() {
        return msgTxt6;
    }

    public String getMsgTxt7() {
        return msgTxt7;
    }

    public String getMsgTxt8() {
        return msgTxt8;
    }

    public String getMsgTxt9() {
        return msgTxt9;
    }

    /**
     * Each setter overwrites one field with no checks, so null or empty text is stored as given
     * and is later written to a parcel as it is.
     */
    public void setMsgTxt1(String msgTxt1) {
        this.msgTxt1 = msgTxt1;
    }

    public void setMsgTxt10(String msgTxt10) {
        this.msgTxt10 = msgTxt10;
    }

    public void setMsgTxt11(String msgTxt11) {
        this.msgTxt11 = msgTxt11;
    }

    public void setMsgTxt12(String msgTxt12) {
        this.msgTxt12 = msgTxt12;
    }

    public void setMsgTxt13(String msgTxt13) {
        this.msgTxt13 = msgTxt13;
    }

    public void setMsgTxt14(String msgTxt14) {
        this.msgTxt14 = msgTxt14;
    }

    public void setMsgTxt15(String msgTxt15) {
        this.msgTxt15 = msgTxt15;
    }

    public void setMsgTxt2(String msgTxt2) {
        this.msgTxt2 = msgTxt2;
    }

    public void setMsgTxt3(String msgTxt3) {
        this.msgTxt3 = msgTxt3;
    }

    public void setMsgTxt4(String msgTxt4) {
        this.msgTxt4 = msgTxt4;
    }

    public void setMsgTxt5(String msgTxt5) {
        this.msgTxt5 = msgTxt5;
    }

    public void setMsgTxt6(String msgTxt6) {
        this.msgTxt6 = msgTxt6;
    }

    public void setMsgTxt7(String msgTxt7) {
        this.msgTxt7 = msgTxt7;
    }

    public void setMsgTxt8(String msgTxt8) {
        this.msgTxt8 = msgTxt8;
    }

    public void setMsgTxt9(String msgTxt9) {
        this.msgTxt9 = msgTxt9;
    }

}
