/*
 * Holds one payment order as ten strings, mapped from JSON by the Gson key on each field or set
 * through the constructor, and carried between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel each handle all ten fields on a single line and must keep the same
 * sequence. A new field needs its read and its write inserted at the same position, because a
 * Parcel holds values by position only.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class paymentOrders implements Parcelable {

    /**
     * The framework finds this by the exact name CREATOR; without it, unparcelling a paymentOrders
     * fails.
     */
    public static final Creator<paymentOrders> CREATOR = new Creator<paymentOrders>() {
        @Override
        public paymentOrders createFromParcel(Parcel in) {
            return new paymentOrders(in);
        }

        @Override
        public paymentOrders[] newArray(int size) {
            return new paymentOrders[size];
        }
    };

    /**
     * The annotation values are the JSON keys Gson matches case-sensitively, so renaming a field
     * is safe only while its annotation stays unchanged.
     */
    @SerializedName("oId")
    private String oId;
    @SerializedName("orderHesabIndex")
    private String orderHesabIndex;
    @SerializedName("orderInfo1")
    private String orderInfo1;
    @SerializedName("orderInfo2")
    private String orderInfo2;
    @SerializedName("orderKind")
    private String orderKind;
    /**
     * Kept as the raw string received, so any arithmetic requires the caller to parse it and
     * handle malformed or empty text.
     */
    @SerializedName("orderMoney")
    private String orderMoney;
    @SerializedName("orderResWhat")
    private String orderResWhat;
    @SerializedName("orderResWhatCmt")
    private String orderResWhatCmt;
    @SerializedName("orderStatus")
    private String orderStatus;
    @SerializedName("orderStatusInfo")
    private String orderStatusInfo;

    /**
     * Read order is orderKind, orderResWhat, orderInfo1, orderInfo2, orderStatus, orderMoney,
     * orderStatusInfo, orderResWhatCmt, orderHesabIndex, oId. This mirrors the writes exactly, and
     * oId, though declared first, comes last.
     */
    public paymentOrders(Parcel in) {
        orderKind = in.readString(); orderResWhat = in.readString(); orderInfo1 = in.readString(); orderInfo2 = in.readString(); orderStatus = in.readString(); orderMoney = in.readString(); orderStatusInfo = in.readString(); orderResWhatCmt = in.readString(); orderHesabIndex = in.readString();  oId = in.readString();
    }
    /**
     * Positional parameters use the parcel order rather than the declaration order, so a caller
     * that mixes up adjacent strings gets no compile error.
     */
    public paymentOrders(String orderKind, String orderResWhat, String orderInfo1, String orderInfo2, String orderStatus, String orderMoney, String orderStatusInfo,
                         String orderResWhatCmt, String orderHesabIndex, String oId) {
        this.orderKind = orderKind;
        this.orderResWhat = orderResWhat;
        this.orderInfo1 = orderInfo1;
        this.orderInfo2 = orderInfo2;
        this.orderStatus = orderStatus;
        this.orderMoney = orderMoney;
        this.orderStatusInfo = orderStatusInfo;
        this.orderResWhatCmt = orderResWhatCmt;
        this.orderHesabIndex = orderHesabIndex;
        this.oId = oId;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString accepts null, and the matching readString returns null for it, so unset
        // fields survive the round trip.
        dest.writeString(orderKind); dest.writeString(orderResWhat); dest.writeString(orderInfo1); dest.writeString(orderInfo2); dest.writeString(orderStatus); dest.writeString(orderMoney); dest.writeString(orderStatusInfo); dest.writeString(orderResWhatCmt); dest.writeString(orderHesabIndex);  dest.writeString(oId);
    }

    public String getOrderHesabIndex() {
        return orderHesabIndex;
    }

    public String getOrderInfo1() {
        return orderInfo1;
    }

    public String getOrderInfo2() {
        return orderInfo2;
    }

    public String getOrderKind() {
        return orderKind;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getOrderResWhat() {
        return orderResWhat;
    }

    public String getOrderResWhatCmt() {
        return orderResWhatCmt;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusInfo() {
        return orderStatusInfo;
    }

    public String getoId() {
        return oId;
    }

    public void setOrderHesabIndex(String orderHesabIndex) {
        this.orderHesabIndex = orderHesabIndex;
    }

    public void setOrderInfo1(String orderInfo1) {
        this.orderInfo1 = orderInfo1;
    }

    public void setOrderInfo2(String orderInfo2) {
        this.orderInfo2 = orderInfo2;
    }

    public void setOrderKind(String orderKind) {
        this.orderKind = orderKind;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderResWhat(String orderResWhat) {
        this.orderResWhat = orderResWhat;
    }

    public void setOrderResWhatCmt(String orderResWhatCmt) {
        this.orderResWhatCmt = orderResWhatCmt;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusInfo(String orderStatusInfo) {
        this.orderStatusInfo = orderStatusInfo;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }
}
