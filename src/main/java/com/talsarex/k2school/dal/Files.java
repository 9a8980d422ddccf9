/*
 * Describes one file as six strings (name, type, size, content, URL and text), which Gson maps to
 * the JSON keys shown and which pass between Android components as a Parcel. The five-argument
 * constructor leaves FileText null, while the six-argument one sets it. The Parcel constructor and
 * writeToParcel both handle all six fields in the same order, so a null FileText is carried across
 * as null.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Files implements Parcelable {

    /**
     * Lets the framework rebuild Files objects and arrays from a Parcel by delegating to the
     * Parcel constructor.
     */
    public static final Creator<Files> CREATOR = new Creator<Files>() {
        @Override
        public Files createFromParcel(Parcel source) {
            return new Files(source);
        }

        @Override
        public Files[] newArray(int size) {
            return new Files[size];
        }
    };
    @SerializedName("Filename")
    private String Filename;
    @SerializedName("Filetype")
    private String Filetype;
    @SerializedName("Filesize")
    private String Filesize;
    @SerializedName("Filecontent")
    private String Filecontent;
    @SerializedName("FileURL")
    private String FileURL;

    /**
     * Returns null for objects built with the five-argument constructor until setFileText is
     * called.
     */
    public String getFileText() {
        return FileText;
    }

    public void setFileText(String fileText) {
        FileText = fileText;
    }

    @SerializedName("FileText")
    private String FileText;

    public Files(String filename, String filetype, String filesize, String filecontent, String fileURL) {
        Filename = filename;
        Filetype = filetype;
        Filesize = filesize;
        Filecontent = filecontent;
        FileURL = fileURL;
    }
    public Files(String filename, String filetype, String filesize, String filecontent, String fileURL,String fileText) {
        Filename = filename;
        Filetype = filetype;
        Filesize = filesize;
        Filecontent = filecontent;
        FileURL = fileURL;
        FileText=fileText;
    }

    /**
     * Reads the six strings in the same order writeToParcel writes them, with FileText last; a new
     * field must be added at the same position on both sides.
     */
    public Files(Parcel in) {
        Filename = in.readString();
        Filetype = in.readString();
        Filesize = in.readString();
        Filecontent = in.readString();
        FileURL = in.readString();
        FileText=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, null ones included, so read and write positions stay aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Filename);
        dest.writeString(Filetype);
        dest.writeString(Filesize);
        dest.writeString(Filecontent);
        dest.writeString(FileURL);
        dest.writeString(FileText);
    }

    public String getFileURL() {
        return FileURL;
    }

    public String getFilecontent() {
        return Filecontent;
    }

    public String getFilename() {
        return Filename;
    }

    public String getFilesize() {
        return Filesize;
    }

    public String getFiletype() {
        return Filetype;
    }

    public void setFileURL(String fileURL) {
        FileURL = fileURL;
    }

    public void setFilecontent(String filecontent) {
        Filecontent = filecontent;
    }

    public void setFilename(String filename) {
        Filename = filename;
    }

    public void setFilesize(String filesize) {
        Filesize = filesize;
    }

    public void setFiletype(String filetype) {
        Filetype = filetype;
    }
}
