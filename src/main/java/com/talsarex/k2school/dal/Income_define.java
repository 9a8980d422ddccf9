package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * تعریف درآمد ها
 */
public class Income_define implements Parcelable {

    public static final Creator<Income_define> CREATOR = new Creator<Income_define>() {
        @Override
        public Income_define createFromParcel(Parcel source) {
            return new Income_define(source);
        }

        @Override
        public Income_define[] newArray(int size) {
            return new Income_define[size];
        }
    };
    @SerializedName("comment")
    private String comment;
    @SerializedName("iId")
    private String iId;
    @SerializedName("month")
    private String month;
    @SerializedName("tyear")
    private String tyear;
    /**
     * A nested list parcelled through Income_list.CREATOR. writeTypedList and createTypedArrayList
     * require Income_list to be Parcelable with a matching creator.
     */
    @SerializedName("userIncomeList")
    private ArrayList<Income_list> userIncomeList;

    /**
     * Instantiates a new {@link Income_define}.
     *
     * @param comment        {@link Income_define#comment} توضیحات
     * @param iId            the i id
     * @param month          {@link Income_define#month} ماه
     * @param tyear          {@link Income_define#tyear} سال
     * @param userIncomeList the user income list
     */
    public Income_define(String comment, String iId, String month, String tyear, ArrayList<Income_list> userIncomeList) {
        this.comment = comment;
        this.iId = iId;
        this.month = month;
        this.tyear = tyear;
        // The list is stored as passed, without a copy. Changes the caller later makes to it show
        // through this object.
        this.userIncomeList = userIncomeList;
    }

    /**
     * Reads the four strings in write order, then the list. The list must keep the same position
     * here as in writeToParcel, or the strings and list entries misalign.
     */
    public Income_define(Parcel in) {
        comment = in.readString();
        iId = in.readString();
        month = in.readString();
        tyear = in.readString();
        userIncomeList = in.createTypedArrayList(Income_list.CREATOR);
    }

    /**
     * Gets comment.
     *
     * @return the {@link Income_define#comment} توضیحات
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets comment.
     *
     * @param comment the {@link Income_define#comment} توضیحات
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Gets i id.
     *
     * @return the i id
     */
    public String getiId() {
        return iId;
    }

    /**
     * Sets i id.
     *
     * @param iId the i id
     */
    public void setiId(String iId) {
        this.iId = iId;
    }

    /**
     * Gets month.
     *
     * @return the {@link Income_define#month}
     */
    public String getMonth() {
        return month;
    }

    /**
     * Sets month.
     *
     * @param month the {@link Income_define#month} ماه
     */
    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Gets tyear.
     *
     * @return the {@link Income_define#tyear}
     */
    public String getTyear() {
        return tyear;
    }

    /**
     * Sets tyear.
     *
     * @param tyear the {@link Income_define#tyear}
     */
    public void setTyear(String tyear) {
        this.tyear = tyear;
    }

    /**
     * Gets user income list.
     *
     * @return the user income list
     */
    public ArrayList<Income_list> getUserIncomeList() {
        // Returns the stored list itself, so callers that edit it change this object's contents.
        return userIncomeList;
    }

    /**
     * Sets user income list.
     *
     * @param userIncomeList the user income list
     */
    public void setUserIncomeList(ArrayList<Income_list> userIncomeList) {
        this.userIncomeList = userIncomeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment);
        dest.writeString(iId);
        dest.writeString(month);
        dest.writeString(tyear);
        // A null list is written as a marker and read back as null, not as an empty list. An empty
        // list comes back empty.
        dest.writeTypedList(userIncomeList);
    }
}
