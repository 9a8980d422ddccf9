/*
 * Carries one online quiz as ten strings (id, text, comment, start and end date and time,
 * endByTime, darsadKol, canstart) plus the list of its stdOnlineQuizeQuestions. For Gson, each
 * unannotated field maps to the JSON key of its own name and the list to the key questionsList.
 * The object can be flattened into a Parcel and rebuilt, with the question list parceled as a
 * nested typed list, so the element class's own write and read order must also stay consistent.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class stdOnlineQuize implements Parcelable {

    private String oqdId;
    private String oqdText;
    private String oqdComment;
    private String oqdstartDate;
    private String oqdstartTime;
    private String oqdEndDate;
    private String oqdEndTime ;
    private String endByTime ;
    private String darsadKol;
    private String canstart;

    /**
     * Stores the list reference itself, not a copy, so later changes to the caller's list show up
     * in this quiz and in what writeToParcel sends.
     */
    public stdOnlineQuize(String oqdId, String oqdText, String oqdComment, String oqdstartDate, String oqdstartTime, String oqdEndDate, String oqdEndTime, String endByTime, String darsadKol, String canstart, ArrayList<stdOnlineQuizeQuestions> questionsList) {
        this.oqdId = oqdId;
        this.oqdText = oqdText;
        this.oqdComment = oqdComment;
        this.oqdstartDate = oqdstartDate;
        this.oqdstartTime = oqdstartTime;
        this.oqdEndDate = oqdEndDate;
        this.oqdEndTime = oqdEndTime;
        this.endByTime = endByTime;
        this.darsadKol = darsadKol;
        this.canstart = canstart;
        this.questionsList = questionsList;
    }

    /**
     * Reads the ten strings in the order writeToParcel writes them, then the question list, which
     * must come last because it is written last. createTypedArrayList returns null when a null
     * list was written, so getQuestionsList can yield null after a round trip of a quiz built
     * without a list.
     */
    public stdOnlineQuize(Parcel in) {
        oqdId = in.readString();
        oqdText = in.readString();
        oqdComment = in.readString();
        oqdstartDate = in.readString();
        oqdstartTime = in.readString();
        oqdEndDate = in.readString();
        oqdEndTime = in.readString();
        endByTime = in.readString();
        darsadKol = in.readString();
        canstart = in.readString();
        questionsList = in.createTypedArrayList(stdOnlineQuizeQuestions.CREATOR);
    }

    public static final Creator<stdOnlineQuize> CREATOR = new Creator<stdOnlineQuize>() {
        @Override
        public stdOnlineQuize createFromParcel(Parcel in) {
            return new stdOnlineQuize(in);
        }

        @Override
        public stdOnlineQuize[] newArray(int size) {
            return new stdOnlineQuize[size];
        }
    };

    public String getOqdId() {
        return oqdId;
    }

    public void setOqdId(String oqdId) {
        this.oqdId = oqdId;
    }

    public String getOqdText() {
        return oqdText;
    }

    public void setOqdText(String oqdText) {
        this.oqdText = oqdText;
    }

    public String getOqdComment() {
        return oqdComment;
    }

    public void setOqdComment(String oqdComment) {
        this.oqdComment = oqdComment;
    }

    public String getOqdstartDate() {
        return oqdstartDate;
    }

    public void setOqdstartDate(String oqdstartDate) {
        this.oqdstartDate = oqdstartDate;
    }

    public String getOqdEndDate() {
        return oqdEndDate;
    }

    public void setOqdEndDate(String oqdEndDate) {
        this.oqdEndDate = oqdEndDate;
    }

    public String getOqdstartTime() {
        return oqdstartTime;
    }

    public void setOqdstartTime(String oqcstartTime) {
        this.oqdstartTime = oqcstartTime;
    }

    public String getOqdEndTime() {
        return oqdEndTime;
    }

    public void setOqdEndTime(String oqcEndTime) {
        this.oqdEndTime = oqcEndTime;
    }

    /**
     * Returns the live list, so adding or removing questions through it changes this quiz.
     */
    public ArrayList<stdOnlineQuizeQuestions> getQuestionsList() {
        return questionsList;
    }

    public void setQuestionsList(ArrayList<stdOnlineQuizeQuestions> questionsList) {
        this.questionsList = questionsList;
    }

    public String getEndByTime() {
        return endByTime;
    }

    public void setEndByTime(String endByTime) {
        this.endByTime = endByTime;
    }

    public String getDarsadKol() {
        return darsadKol;
    }

    public void setDarsadKol(String darsadKol) {
        this.darsadKol = darsadKol;
    }

    public String getCanstart() {
        return canstart;
    }

    public void setCanstart(String canstart) {
        this.canstart = canstart;
    }

    /**
     * Declaring it after the accessors has no effect: Gson matches by the annotated key, and the
     * Parcel layout is fixed only by the read and write methods.
     */
    @SerializedName("questionsList")
    private ArrayList<stdOnlineQuizeQuestions > questionsList;




    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList records the list size and then each question through its own writeToParcel,
     * e.g. a quiz with 3 questions writes ten strings, a count of 3 and three question records; a
     * null list is written as a marker that reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oqdId);
        dest.writeString(oqdText);
        dest.writeString(oqdComment);
        dest.writeString(oqdstartDate);
        dest.writeString(oqdstartTime);
        dest.writeString(oqdEndDate);
        dest.writeString(oqdEndTime);
        dest.writeString(endByTime);
        dest.writeString(darsadKol);
        dest.writeString(canstart);
        dest.writeTypedList(questionsList);
    }
}
