/*
 * Pairs a course identifier with a name, mapped by Gson to the JSON keys courseID and cname, and
 * passed between Android components as a Parcel through CREATOR.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Course implements Parcelable {

    /**
     * Reads courseID before cname, matching the write order in writeToParcel; reversing only one
     * side would swap the two values.
     */
    public Course(Parcel in) {
        courseID = in.readString();
        cname = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseID);
        dest.writeString(cname);
    }

    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };

    @SerializedName("courseID")
    private String courseID;
    @SerializedName("cname")
    private String cname;

    /**
     * Stores both values as given; nulls are allowed and come back as null after a Parcel round
     * trip.
     */
    public Course(String courseID, String cname) {
        this.courseID = courseID;
        this.cname = cname;
    }

    public String getCname() {
        return cname;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }


}
