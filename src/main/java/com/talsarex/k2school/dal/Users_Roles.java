/*
 * Holds one role entry of a user as seven string fields and parcels them for passing between
 * Android components. The Parcel constructor and writeToParcel handle the fields in the same fixed
 * order, and a no-argument constructor with setters lets a caller fill an entry one field at a
 * time.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class Users_Roles implements Parcelable {
    private  String uText;
    private  String pkind;
    private  String pSemat;
    private  String personelCode;
    private  String pUserkind;
    private  String pRole;
    /**
     * isMain is a string, not a boolean, so callers compare its text; nothing here limits what it
     * holds.
     */
    private  String isMain;

    /**
     * The read order must match writeToParcel: uText, pkind, pSemat, personelCode, pUserkind,
     * pRole, isMain.
     */
    public Users_Roles(Parcel in) {
        uText = in.readString();
        pkind = in.readString();
        pSemat = in.readString();
        personelCode = in.readString();
        pUserkind = in.readString();
        pRole = in.readString();
        isMain = in.readString();
    }

    /**
     * Stores all seven values as given, with no validation.
     */
    public Users_Roles(String uText, String pkind, String pSemat, String personelCode, String pUserkind, String pRole, String isMain) {
        this.uText = uText;
        this.pkind = pkind;
        this.pSemat = pSemat;
        this.personelCode = personelCode;
        this.pUserkind = pUserkind;
        this.pRole = pRole;
        this.isMain = isMain;
    }

    /**
     * Leaves all fields null; they still parcel, because Parcel.writeString and readString carry
     * null.
     */
    public Users_Roles() {
    }

    public static final Creator<Users_Roles> CREATOR = new Creator<Users_Roles>() {
        @Override
        public Users_Roles createFromParcel(Parcel in) {
            return new Users_Roles(in);
        }

        @Override
        public Users_Roles[] newArray(int size) {
            return new Users_Roles[size];
        }
    };

    public String getuText() {
        return uText;
    }

    public String getPkind() {
        return pkind;
    }

    public String getpSemat() {
        return pSemat;
    }

    public String getPersonelCode() {
        return personelCode;
    }

    public String getpUserkind() {
        return pUserkind;
    }

    public String getpRole() {
        return pRole;
    }

    public String getIsMain() {
        return isMain;
    }

    /**
     * The parameter is named usText but sets uText.
     */
    public void setuText(String usText) {
        this.uText = usText;
    }

    public void setPkind(String pkind) {
        this.pkind = pkind;
    }

    public void setpSemat(String pSemat) {
        this.pSemat = pSemat;
    }

    public void setPersonelCode(String personelCode) {
        this.personelCode = personelCode;
    }

    public void setpUserkind(String pUserkind) {
        this.pUserkind = pUserkind;
    }

    public void setpRole(String pRole) {
        this.pRole = pRole;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uText);
        dest.writeString(pkind);
        dest.writeString(pSemat);
        dest.writeString(personelCode);
        dest.writeString(pUserkind);
        dest.writeString(pRole);
        dest.writeString(isMain);
    }
}
