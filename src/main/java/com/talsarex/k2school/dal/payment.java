/*
 * Holds one payment record as ten strings plus a nested list of payment_Tiny items. It is filled
 * from JSON through the Gson key on each field or built directly, and is passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the ten strings
 * and then the list in the same order, because a Parcel stores values by position, not by name.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class payment implements Parcelable {


    /**
     * Android looks up this field reflectively by the name CREATOR to rebuild instances, so it
     * must stay public, static and keep that name.
     */
    public static final Creator<payment> CREATOR = new Creator<payment>() {
        @Override
        public payment createFromParcel(Parcel in) {
            return new payment(in);
        }

        @Override
        public payment[] newArray(int size) {
            // Returns an array of nulls of the requested size; the framework fills the slots
            // itself.
            return new payment[size];
        }
    };

    /**
     * Each SerializedName value is the exact JSON key Gson matches, including case, so a Java
     * field can be renamed freely but changing an annotation breaks parsing of existing responses.
     */
    @SerializedName("ResNum")
    private String ResNum;
    @SerializedName("resWhat")
    private String resWhat;
    @SerializedName("resWhatCmt")
    private String resWhatCmt;
    @SerializedName("dateAdd")
    private String dateAdd;
    @SerializedName("errorMsg")
    private String errorMsg;
    @SerializedName("State")
    private String State;
    @SerializedName("RRN")
    private String RRN;
    @SerializedName("RefNum")
    private String RefNum;
    @SerializedName("TRACENO")
    private String TRACENO;
    @SerializedName("Amount")
    private String Amount;
    /**
     * Can be null when the constructor receives null or the JSON lacks this key; the parcel round
     * trip keeps null as null.
     */
    @SerializedName("paymentTinyList")
    private ArrayList<payment_Tiny> paymentTinyArrayList;

    /**
     * Reads follow writeToParcel exactly: ResNum, Amount, resWhatCmt, resWhat, dateAdd, State,
     * TRACENO, RefNum, errorMsg, RRN, then the list. Swapping two reads would quietly move values,
     * for example Amount landing in ResNum.
     */
    public payment(Parcel in) {
        ResNum = in.readString();
        Amount = in.readString();
        resWhatCmt = in.readString();
        resWhat = in.readString(); dateAdd = in.readString();
        State = in.readString();
        TRACENO = in.readString();
        RefNum = in.readString(); errorMsg = in.readString();
        RRN = in.readString();
        // Each element is rebuilt by payment_Tiny.CREATOR, and a null list written by
        // writeTypedList comes back as null, not as an empty list.
        paymentTinyArrayList = in.createTypedArrayList(com.talsarex.k2school.dal.payment_Tiny.CREATOR);
    }



    /**
     * Parameters follow the parcel order rather than the field declaration order, so positional
     * callers must match this sequence.
     */
    public payment(String resNum, String amount, String resWhatCmt, String resWhat, String dateAdd,
                   String state, String TRACENO, String refNum, String errorMsg, String RRN,
                   ArrayList<payment_Tiny> paymentTinyArrayList) {
        ResNum = resNum;
        Amount = amount;
        this.resWhatCmt = resWhatCmt;
        this.resWhat = resWhat;
        this.dateAdd = dateAdd;
        State = state;
        this.TRACENO = TRACENO;
        RefNum = refNum;
        this.errorMsg = errorMsg;
        this.RRN = RRN;
        this.paymentTinyArrayList = paymentTinyArrayList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ResNum);
        dest.writeString(Amount);
        dest.writeString(resWhatCmt); dest.writeString(resWhat);
        dest.writeString(dateAdd);
        dest.writeString(State);
        dest.writeString(TRACENO);
        dest.writeString(RefNum);
        dest.writeString(errorMsg); dest.writeString(RRN);
        // writeTypedList writes a count and then each element through payment_Tiny's own
        // writeToParcel, so that class must keep its reads and writes aligned too.
        dest.writeTypedList(paymentTinyArrayList);
    }

    public String getAmount() {
        return Amount;
    }

    public String getDateAdd() {
        return dateAdd;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this object.
     */
    public ArrayList<payment_Tiny> getPaymentTinyArrayList() {
        return paymentTinyArrayList;
    }

    public String getRRN() {
        return RRN;
    }

    public String getRefNum() {
        return RefNum;
    }

    public String getResNum() {
        return ResNum;
    }

    public String getResWhat() {
        return resWhat;
    }

    public String getResWhatCmt() {
        return resWhatCmt;
    }

    public String getState() {
        return State;
    }

    public String getTRACENO() {
        return TRACENO;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setDateAdd(String dateAdd) {
        this.dateAdd = dateAdd;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPaymentTinyArrayList(ArrayList<payment_Tiny> paymentTinyArrayList) {
        this.paymentTinyArrayList = paymentTinyArrayList;
    }

    public void setRRN(String RRN) {
        this.RRN = RRN;
    }

    public void setRefNum(String refNum) {
        RefNum = refNum;
    }

    public void setResNum(String resNum) {
        ResNum = resNum;
    }

    public void setResWhat(String resWhat) {
        this.resWhat = resWhat;
    }

    public void setResWhatCmt(String resWhatCmt) {
        this.resWhatCmt = resWhatCmt;
    }

    public void setState(String state) {
        State = state;
    }

    public void setTRACENO(String TRACENO) {
        this.TRACENO = TRACENO;
    }
}
