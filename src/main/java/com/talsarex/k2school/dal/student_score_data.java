/*
 * Holds one score entry as ten strings, including the score, its text, a comment, and who added it
 * and when. It is parcelable so it can pass between Android components. With no SerializedName
 * annotations, its JSON keys under Gson's default naming equal the field names. Fields are
 * declared in one order but parcelled in another. The Parcel constructor and writeToParcel both
 * follow incOrdesc, score, parentId, saText, comment, userInfoAdd, parentKind, dateAdded, scdId,
 * saParentText, and this shared order is the one that must stay in step.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class student_score_data  implements Parcelable {

    private String comment;
    private String dateAdded;
    private String incOrdesc;
    private String parentId;
    private String parentKind;
    private String saText;
    private String scdId;
    /**
     * The score, like incOrdesc, is stored as a String and is not parsed here.
     */
    private String score;
    private String userInfoAdd;
    private String saParentText;

    /**
     * Every field stays null until a setter is called.
     */
    public student_score_data() {
    }

    /**
     * Parameters follow the parcel order, not the field declaration order, so positional arguments
     * must go incOrdesc, score, parentId, and so on. saParentText is not a parameter, so it stays
     * null until setSaParentText is called. It is still written to and read from the parcel, as a
     * null string.
     */
    public student_score_data(String incOrdesc, String score, String parentId, String saText,String comment, String userInfoAdd, String parentKind, String dateAdded, String scdId) {
        this.comment = comment;
        this.dateAdded = dateAdded;
        this.incOrdesc = incOrdesc;
        this.parentId = parentId;
        this.parentKind = parentKind;
        this.saText = saText;
        this.scdId = scdId;
        this.score = score;
        this.userInfoAdd = userInfoAdd;
    }

    /**
     * Ten reads mirror writeToParcel one for one. A missing or extra readString shifts every
     * following value.
     */
    public student_score_data(Parcel in) {
        incOrdesc = in.readString();
        score = in.readString();
        parentId = in.readString();
        saText = in.readString();
        comment = in.readString();
        userInfoAdd = in.readString();
        parentKind = in.readString();
        dateAdded = in.readString();
        scdId = in.readString();
        saParentText = in.readString();
    }

    public static final Creator<student_score_data> CREATOR = new Creator<student_score_data>() {
        @Override
        public student_score_data createFromParcel(Parcel in) {
            return new student_score_data(in);
        }

        @Override
        public student_score_data[] newArray(int size) {
            return new student_score_data[size];
        }
    };

    public String getComment() {
        return comment;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getIncOrdesc() {
        return incOrdesc;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentKind() {
        return parentKind;
    }

    public String getSaText() {
        return saText;
    }

    public String getScdId() {
        return scdId;
    }

    public String getScore() {
        return score;
    }

    public String getUserInfoAdd() {
        return userInfoAdd;
    }

    public String getSaParentText() {
        return saParentText;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setIncOrdesc(String incOrdesc) {
        this.incOrdesc = incOrdesc;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentKind(String parentKind) {
        this.parentKind = parentKind;
    }

    public void setSaText(String saText) {
        this.saText = saText;
    }

    public void setScdId(String scdId) {
        this.scdId = scdId;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUserInfoAdd(String userInfoAdd) {
        this.userInfoAdd = userInfoAdd;
    }

    public void setSaParentText(String saParentText) {
        this.saParentText = saParentText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(incOrdesc);
        dest.writeString(score);
        dest.writeString(parentId);
        dest.writeString(saText);
        dest.writeString(comment);
        dest.writeString(userInfoAdd);
        dest.writeString(parentKind);
        dest.writeString(dateAdded);
        dest.writeString(scdId);
        dest.writeString(saParentText);

    }
}
