/*
 * Holds one record of eleven text values and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the values in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The public constructor and the
 * setters fill the record directly, and the getters return the stored references.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class vbook implements Parcelable{


    /**
     * All eleven values, including the rate, count and size fields, are kept as strings, so any
     * numeric use needs parsing by the caller, and a null value simply stays null.
     */
    private String qrCode;
    private String vRate;
    private String vAvgRate;
    private String vAvgCount;
    private String vbookId;
    private String vtitle;
    private String vComment;
    private String vFiletype;
    private String vFilename;
    private String vFilesize;
    private String vName;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel strings carry no
     * names, so reordering or adding a field on only one side shifts every later value; for
     * example, swapping the first two reads would put vRate into qrCode.
     */
    public vbook(Parcel in) {

        qrCode = in.readString();
        vRate = in.readString();
        vAvgRate = in.readString();
        vAvgCount = in.readString();
        vbookId = in.readString();
        vtitle = in.readString();
        vComment = in.readString();
        vFiletype = in.readString();
        vFilename = in.readString();
        vFilesize = in.readString();
        vName = in.readString();

    }

    /**
     * Argument order follows the parcel order, and all eleven parameters are strings, so two
     * swapped arguments still compile without error.
     */
    public vbook(String qrCode, String vRate, String vAvgRate, String vAvgCount, String vbookId,
                 String vtitle, String vComment, String vFiletype, String vFilename, String vFilesize, String vName) {

        this.qrCode = qrCode;
        this.vRate = vRate;
        this.vAvgRate = vAvgRate;
        this.vAvgCount = vAvgCount;
        this.vbookId = vbookId;
        this.vtitle = vtitle;
        this.vComment = vComment;
        this.vFiletype = vFiletype;
        this.vFilename = vFilename;
        this.vFilesize = vFilesize;
        this.vName = vName;

    }

    public String getQrCode() {
        return qrCode;
    }

    public String getVbookId() {
        return vbookId;
    }

    public String getVtitle() {
        return vtitle;
    }

    public String getvAvgCount() {
        return vAvgCount;
    }

    public String getvAvgRate() {
        return vAvgRate;
    }

    public String getvComment() {
        return vComment;
    }

    public String getvFilename() {
        return vFilename;
    }

    public String getvFilesize() {
        return vFilesize;
    }

    public String getvFiletype() {
        return vFiletype;
    }

    public String getvName() {
        return vName;
    }

    public String getvRate() {
        return vRate;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setVbookId(String vbookId) {
        this.vbookId = vbookId;
    }

    public void setVtitle(String vtitle) {
        this.vtitle = vtitle;
    }

    public void setvAvgCount(String vAvgCount) {
        this.vAvgCount = vAvgCount;
    }

    public void setvAvgRate(String vAvgRate) {
        this.vAvgRate = vAvgRate;
    }

    public void setvComment(String vComment) {
        this.vComment = vComment;
    }

    public void setvFilename(String vFilename) {
        this.vFilename = vFilename;
    }

    public void setvFilesize(String vFilesize) {
        this.vFilesize = vFilesize;
    }

    public void setvFiletype(String vFiletype) {
        this.vFiletype = vFiletype;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }

    public void setvRate(String vRate) {
        this.vRate = vRate;
    }

    /**
     * Returns 0 because only strings are written, so the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;

    }

    /**
     * Android finds this field by the exact name CREATOR when it unparcels vbook objects,
     * including the items of a list. newArray returns an array whose slots are all null.
     */
    public static final Creator<vbook> CREATOR = new Creator<vbook>() {
        @Override
        public vbook createFromParcel(Parcel in) {
            return new vbook(in);
        }

        @Override
        public vbook[] newArray(int size) {
            return new vbook[size];
        }
    };

    /**
     * flags is not used because strings need no special handling. A null field is written as a
     * null string and is read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qrCode);
        dest.writeString(vRate);
        dest.writeString(vAvgRate);
        dest.writeString(vAvgCount);
        dest.writeString(vbookId);
        dest.writeString(vtitle);
        dest.writeString(vComment);
        dest.writeString(vFiletype);
        dest.writeString(vFilename);
        dest.writeString(vFilesize);
        dest.writeString(vName);

    }
}
