/*
 * Holds one follower entry of four strings (a done status, an end date, a text and a user). It is
 * parcelled both on its own and as an element of mg_proceeding's follower list. The parcel order
 * is DoneStatus, mpdfDateEnd, mpdfText, userFolower, which follows the constructor's parameters
 * rather than the field declarations.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class mg_proceeding_follower implements Parcelable {

    private String mpdfDateEnd;
    private String mpdfText;
    private String userFolower;
    private String DoneStatus;

    /**
     * Lists DoneStatus first among the parameters even though the field is declared last.
     */
    public mg_proceeding_follower(String DoneStatus, String mpdfDateEnd, String mpdfText, String userFolower) {
        this.mpdfDateEnd = mpdfDateEnd;
        this.mpdfText = mpdfText;
        this.userFolower = userFolower;
        this.DoneStatus = DoneStatus;
    }

    /**
     * Reads values in writeToParcel's order. mg_proceeding reads its own strings right after the
     * follower list, so reading more or fewer values here would shift every field that comes after
     * it.
     */
    public mg_proceeding_follower(Parcel in) {
        DoneStatus = in.readString();
        mpdfDateEnd = in.readString();
        mpdfText = in.readString();
        userFolower = in.readString();
    }



    /**
     * mg_proceeding passes this CREATOR to createTypedArrayList to rebuild each element of its
     * list.
     */
    public static final Creator<mg_proceeding_follower> CREATOR = new Creator<mg_proceeding_follower>() {
        @Override
        public mg_proceeding_follower createFromParcel(Parcel in) {
            return new mg_proceeding_follower(in);
        }

        @Override
        public mg_proceeding_follower[] newArray(int size) {
            return new mg_proceeding_follower[size];
        }
    };

    public String getDoneStatus() {
        return DoneStatus;
    }

    public String getMpdfDateEnd() {
        return mpdfDateEnd;
    }

    public String getMpdfText() {
        return mpdfText;
    }

    public String getUserFolower() {
        return userFolower;
    }

    public void setDoneStatus(String doneStatus) {
        DoneStatus = doneStatus;
    }

    public void setMpdfDateEnd(String mpdfDateEnd) {
        this.mpdfDateEnd = mpdfDateEnd;
    }

    public void setMpdfText(String mpdfText) {
        this.mpdfText = mpdfText;
    }

    public void setUserFolower(String userFolower) {
        this.userFolower = userFolower;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(DoneStatus);
        parcel.writeString(mpdfDateEnd);
        parcel.writeString(mpdfText);
        parcel.writeString(userFolower);
    }
}
