/*
 * Holds one activity entry of a class daily report as five strings (bell number, title, homework,
 * teacher info, activity text) plus a list of attached Files, and carries it between Android
 * components as a Parcelable. Gson fills the list from the JSON key "Files". The Parcel
 * constructor and writeToParcel must handle the same six values in the same order: the five
 * strings first, then the typed list.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class classDailyReportActivity implements Parcelable {

    /**
     * Gson reads the JSON key "Files" into this list. Each element is Parcelable itself and is
     * written and rebuilt through Files.CREATOR.
     */
    @SerializedName("Files")
    private ArrayList<Files> files;
    private   String activityDo;
    private String bellNum;
    private String title;
    private String homework;
    private String teacherInfo;



    /**
     * Stores every argument as given, including null, and keeps the list reference without copying
     * it.
     */
    public classDailyReportActivity(String bellNum, String title, String homework, String teacherInfo, String activityDo, ArrayList<Files> files) {
        this.bellNum = bellNum;
        this.title = title;
        this.homework = homework;
        this.teacherInfo = teacherInfo;
        this.activityDo = activityDo;
        this.files = files;
    }



    /**
     * Reads values back in exactly the order writeToParcel writes them: bellNum, title, homework,
     * teacherInfo, activityDo, then files. Swapping any two string reads would put one value into
     * another field with no error.
     */
    public classDailyReportActivity(Parcel in) {
        bellNum = in.readString();
        title = in.readString();
        homework = in.readString();
        teacherInfo = in.readString();
        activityDo = in.readString();
        // createTypedArrayList first reads the count that writeTypedList stored. A null list,
        // stored as -1, comes back as null rather than as an empty list.
        files = in.createTypedArrayList(Files.CREATOR);

    }

    /**
     * Android calls this static CREATOR to rebuild single instances and arrays when the object is
     * read from a Parcel.
     */
    public static final Creator<classDailyReportActivity> CREATOR = new Creator<classDailyReportActivity>() {
        @Override
        public classDailyReportActivity createFromParcel(Parcel in) {
            return new classDailyReportActivity(in);
        }

        @Override
        public classDailyReportActivity[] newArray(int size) {
            return new classDailyReportActivity[size];
        }
    };

    public String getActivityDo() {
        return activityDo;
    }

    public String getBellNum() {
        return bellNum;
    }

    public ArrayList<Files> getFiles() {
        return files;
    }

    public String getHomework() {
        return homework;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setActivityDo(String activityDo) {
        this.activityDo = activityDo;
    }

    public void setBellNum(String bellNum) {
        this.bellNum = bellNum;
    }

    public void setFiles(ArrayList<Files> files) {
        this.files = files;
    }

    public void setHomework(String homework) {
        this.homework = homework;
    }

    public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(bellNum);
        parcel.writeString(title);
        parcel.writeString(homework);
        parcel.writeString(teacherInfo);
        parcel.writeString(activityDo);
        parcel.writeTypedList(files);
    }
}
