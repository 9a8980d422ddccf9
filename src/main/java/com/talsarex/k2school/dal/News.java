/*
 * Holds one news item: a list of Files plus date, id, NewsSt1, text and title strings. Gson maps
 * these from JSON keys, and the item moves between Android components as a Parcel. The list goes
 * first in the parcel, followed by the five strings, and the Parcel constructor must read them
 * back in that same order. The no-argument constructor leaves every field null.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class News implements Parcelable {

    /**
     * The key Files differs in case from the field files, so Gson matches the two only through
     * this annotation.
     */
    @SerializedName("Files")
    private ArrayList<Files> files;

    @SerializedName("NewsDate")
    private String NewsDate;

    @SerializedName("NewsId")
    private String NewsId;

    @SerializedName("NewsSt1")
    private String NewsSt1;

    @SerializedName("NewsText")
    private String NewsText;

    @SerializedName("NewsTitle")
    private String NewsTitle;


    public News(Parcel in) {
        // createTypedArrayList uses Files.CREATOR to rebuild each element. If writeTypedList was
        // given a null list, this returns null rather than an empty list.
        files = in.createTypedArrayList(Files.CREATOR);
        NewsDate = in.readString();
        NewsId = in.readString();
        NewsSt1 = in.readString();
        NewsText = in.readString();
        NewsTitle = in.readString();
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    public News(ArrayList<Files> files, String newsDate, String newsId, String newsSt1, String newsText, String newsTitle) {
        this.files = files;
        NewsDate = newsDate;
        NewsId = newsId;
        NewsSt1 = newsSt1;
        NewsText = newsText;
        NewsTitle = newsTitle;
    }

    /**
     * Leaves all fields null, for callers that fill the object through the setters.
     */
    public News() {
    }

    /**
     * Returns the stored list itself, so changes made by the caller also change this news item.
     */
    public ArrayList<Files> getFiles() {
        return files;
    }

    public String getNewsDate() {
        return NewsDate;
    }

    public String getNewsId() {
        return NewsId;
    }

    public String getNewsSt1() {
        return NewsSt1;
    }

    public String getNewsText() {
        return NewsText;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setFiles(ArrayList<Files> files) {
        this.files = files;
    }

    public void setNewsDate(String newsDate) {
        NewsDate = newsDate;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    public void setNewsSt1(String newsSt1) {
        NewsSt1 = newsSt1;
    }

    public void setNewsText(String newsText) {
        NewsText = newsText;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first to match the list read at the top of the Parcel constructor.
        dest.writeTypedList(files);
        dest.writeString(NewsDate);
        dest.writeString(NewsId);
        dest.writeString(NewsSt1);
        dest.writeString(NewsText);
        dest.writeString(NewsTitle);
    }


}
