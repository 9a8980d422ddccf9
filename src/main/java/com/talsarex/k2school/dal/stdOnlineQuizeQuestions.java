/*
 * Holds one question entry of an online quiz as fourteen strings: id, text, time, kind, file name,
 * the qResult fields (Darsad, Rotbeh, start and finish dates), qJoiners, oqqCount, oqCname,
 * qTimeLeft and oqqAzInfo. stdOnlineQuize keeps these in a typed list and parcels them through
 * this class's CREATOR and writeToParcel. A change to this class's field order therefore changes
 * the nested layout of every quiz. Nothing is converted, so counts, times and dates stay as text
 * exactly as supplied.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class stdOnlineQuizeQuestions implements Parcelable {
    private String oqqId;
    private String oqqText;
    private String oqqTime;
    private String oqqKind;
    /**
     * The only field starting with a capital letter; if read by Gson, as the list in
     * stdOnlineQuize is annotated for, its JSON key is Filename with that capital F, since no
     * annotation renames it.
     */
    private String Filename;
    private String qResultDarsad;
    private String qResultRotbeh;
    private String qResultdateFinish;
    private String qResultdateStart;
    private String qJoiners;
    private String oqqCount;
    private String oqCname;
    private String qTimeLeft;
    private String oqqAzInfo;


    /**
     * Stores the fourteen arguments in order without checks; filename is assigned to Filename
     * without this. because the two names differ in case, so no shadowing occurs.
     */
    public stdOnlineQuizeQuestions(String oqqId, String oqqText, String oqqTime, String oqqKind, String filename, String qResultDarsad, String qResultRotbeh, String qResultdateFinish, String qResultdateStart, String qJoiners, String oqqCount, String oqCname, String qTimeLeft, String oqqAzInfo) {
        this.oqqId = oqqId;
        this.oqqText = oqqText;
        this.oqqTime = oqqTime;
        this.oqqKind = oqqKind;
        Filename = filename;
        this.qResultDarsad = qResultDarsad;
        this.qResultRotbeh = qResultRotbeh;
        this.qResultdateFinish = qResultdateFinish;
        this.qResultdateStart = qResultdateStart;
        this.qJoiners = qJoiners;
        this.oqqCount = oqqCount;
        this.oqCname = oqCname;
        this.qTimeLeft = qTimeLeft;
        this.oqqAzInfo = oqqAzInfo;
    }

    /**
     * Reads the fourteen strings in the order writeToParcel writes them. Inside a quiz's question
     * list, each record is consumed from the same Parcel in sequence, so a mismatch here also
     * misaligns every following question.
     */
    public stdOnlineQuizeQuestions(Parcel in) {
        oqqId = in.readString();
        oqqText = in.readString();
        oqqTime = in.readString();
        oqqKind = in.readString();
        Filename = in.readString();
        qResultDarsad = in.readString();
        qResultRotbeh = in.readString();
        qResultdateFinish = in.readString();
        qResultdateStart = in.readString();
        qJoiners = in.readString();
        oqqCount = in.readString();
        oqCname = in.readString();
        qTimeLeft = in.readString();
        oqqAzInfo = in.readString();
    }

    /**
     * stdOnlineQuize passes this to createTypedArrayList, so it must stay public, static and named
     * CREATOR; createFromParcel builds each list element from the current Parcel position.
     */
    public static final Creator<stdOnlineQuizeQuestions> CREATOR = new Creator<stdOnlineQuizeQuestions>() {
        @Override
        public stdOnlineQuizeQuestions createFromParcel(Parcel in) {
            return new stdOnlineQuizeQuestions(in);
        }

        @Override
        public stdOnlineQuizeQuestions[] newArray(int size) {
            return new stdOnlineQuizeQuestions[size];
        }
    };

    public String getOqqId() {
        return oqqId;
    }

    public void setOqqId(String oqqId) {
        this.oqqId = oqqId;
    }

    public String getOqqText() {
        return oqqText;
    }

    public void setOqqText(String oqqText) {
        this.oqqText = oqqText;
    }

    public String getOqqTime() {
        return oqqTime;
    }

    public void setOqqTime(String oqqTime) {
        this.oqqTime = oqqTime;
    }

    public String getOqqKind() {
        return oqqKind;
    }

    public void setOqqKind(String oqqKind) {
        this.oqqKind = oqqKind;
    }

    public String getFilename() {
        return Filename;
    }

    public void setFilename(String filename) {
        Filename = filename;
    }

    public String getqResultDarsad() {
        return qResultDarsad;
    }

    public void setqResultDarsad(String qResultDarsad) {
        this.qResultDarsad = qResultDarsad;
    }

    public String getqResultRotbeh() {
        return qResultRotbeh;
    }

    public void setqResultRotbeh(String qResultRotbeh) {
        this.qResultRotbeh = qResultRotbeh;
    }

    public String getqResultdateFinish() {
        return qResultdateFinish;
    }

    public void setqResultdateFinish(String qResultdateFinish) {
        this.qResultdateFinish = qResultdateFinish;
    }

    public String getqResultdateStart() {
        return qResultdateStart;
    }

    public void setqResultdateStart(String qResultdateStart) {
        this.qResultdateStart = qResultdateStart;
    }

    public String getqJoiners() {
        return qJoiners;
    }

    public void setqJoiners(String qJoiners) {
        this.qJoiners = qJoiners;
    }

    public String getOqqCount() {
        return oqqCount;
    }

    public void setOqqCount(String oqqCount) {
        this.oqqCount = oqqCount;
    }

    public String getOqCname() {
        return oqCname;
    }

    public void setOqCname(String oqCname) {
        this.oqCname = oqCname;
    }

    public String getqTimeLeft() {
        return qTimeLeft;
    }

    public void setqTimeLeft(String qTimeLeft) {
        this.qTimeLeft = qTimeLeft;
    }

    public String getOqqAzInfo() {
        return oqqAzInfo;
    }

    public void setOqqAzInfo(String oqqAzInfo) {
        this.oqqAzInfo = oqqAzInfo;
    }

    /**
     * Returns 0 since no file descriptors are included.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order, nulls included, and must stay in step with the
     * Parcel constructor, e.g. inserting a new write after oqqKind would make the reader put that
     * value into Filename and shift each later field by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oqqId);
        dest.writeString(oqqText);
        dest.writeString(oqqTime);
        dest.writeString(oqqKind);
        dest.writeString(Filename);
        dest.writeString(qResultDarsad);
        dest.writeString(qResultRotbeh);
        dest.writeString(qResultdateFinish);
        dest.writeString(qResultdateStart);
        dest.writeString(qJoiners);
        dest.writeString(oqqCount);
        dest.writeString(oqCname);
        dest.writeString(qTimeLeft);
        dest.writeString(oqqAzInfo);
    }
}
