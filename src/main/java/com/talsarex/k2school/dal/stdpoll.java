/*
 * Models a poll entry as four strings plus three nested lists: options, questions and question
 * comments. Gson fills it from the keys in SerializedName, and it passes between Android
 * components as a Parcelable. The Parcel constructor reads exactly what writeToParcel wrote, in
 * the same order: four strings, then three typed lists. Each list element is written through its
 * own writeToParcel and rebuilt through the CREATOR of stdpoll_options, stdpoll_questions or
 * stdpoll_questionsCmt. So the write and read order inside each of those classes must also match.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class stdpoll implements Parcelable {
    @SerializedName("spdId")
    private String spdId;
    @SerializedName("spdKind")
    private String spdKind;
    @SerializedName("spdText")
    private String spdText;
    @SerializedName("spodId")
    private String spodId;
    /**
     * The JSON key spOptionsList maps to this field, whose name starts with a capital letter. Its
     * accessors are still named getStdpollOptions and setStdpollOptions.
     */
    @SerializedName("spOptionsList")
    private ArrayList<stdpoll_options> StdpollOptions;
    @SerializedName("spQuestionsList")
    private ArrayList<stdpoll_questions> stdpollQuestions;
    @SerializedName("spQuestionCmtList")
    private ArrayList<stdpoll_questionsCmt> spQuestionCmtList;

    /**
     * Stores the given list references as they are, without copying. Later changes the caller
     * makes to those lists show up in this object.
     */
    public stdpoll(String spdId, String spdKind, String spdText, String spodId, ArrayList<stdpoll_options> stdpollOptions, ArrayList<stdpoll_questions> stdpollQuestions, ArrayList<stdpoll_questionsCmt> spQuestionCmtList) {
        this.spdId = spdId;
        this.spdKind = spdKind;
        this.spdText = spdText;
        this.spodId = spodId;
        StdpollOptions = stdpollOptions;
        this.stdpollQuestions = stdpollQuestions;
        this.spQuestionCmtList = spQuestionCmtList;
    }

    public stdpoll(Parcel in) {
        spdId = in.readString();
        spdKind = in.readString();
        spdText = in.readString();
        spodId = in.readString();
        // The three lists must be read as options, questions, then comments, because writeToParcel
        // writes them in that order. A list written as null by writeTypedList comes back as null,
        // and an empty list comes back as an empty list.
        StdpollOptions = in.createTypedArrayList(stdpoll_options.CREATOR);
        stdpollQuestions = in.createTypedArrayList(stdpoll_questions.CREATOR);
        spQuestionCmtList = in.createTypedArrayList(stdpoll_questionsCmt.CREATOR);
    }

    public static final Creator<stdpoll> CREATOR = new Creator<stdpoll>() {
        @Override
        public stdpoll createFromParcel(Parcel in) {
            return new stdpoll(in);
        }

        @Override
        public stdpoll[] newArray(int size) {
            return new stdpoll[size];
        }
    };

    public ArrayList<stdpoll_questionsCmt> getSpQuestionCmtList() {
        return spQuestionCmtList;
    }

    public String getSpdId() {
        return spdId;
    }

    public String getSpdKind() {
        return spdKind;
    }

    public String getSpdText() {
        return spdText;
    }

    public String getSpodId() {
        return spodId;
    }

    public ArrayList<stdpoll_options> getStdpollOptions() {
        return StdpollOptions;
    }

    public ArrayList<stdpoll_questions> getStdpollQuestions() {
        return stdpollQuestions;
    }

    public void setSpQuestionCmtList(ArrayList<stdpoll_questionsCmt> spQuestionCmtList) {
        this.spQuestionCmtList = spQuestionCmtList;
    }

    public void setSpdId(String spdId) {
        this.spdId = spdId;
    }

    public void setSpdKind(String spdKind) {
        this.spdKind = spdKind;
    }

    public void setSpdText(String spdText) {
        this.spdText = spdText;
    }

    public void setSpodId(String spodId) {
        this.spodId = spodId;
    }

    public void setStdpollOptions(ArrayList<stdpoll_options> stdpollOptions) {
        StdpollOptions = stdpollOptions;
    }

    public void setStdpollQuestions(ArrayList<stdpoll_questions> stdpollQuestions) {
        this.stdpollQuestions = stdpollQuestions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spdId);
        dest.writeString(spdKind);
        dest.writeString(spdText);
        dest.writeString(spodId);
        dest.writeTypedList(StdpollOptions);
        dest.writeTypedList(stdpollQuestions);
        dest.writeTypedList(spQuestionCmtList);
    }
}
