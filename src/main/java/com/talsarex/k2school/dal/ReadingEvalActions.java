/*
 * Holds one record of twelve strings, among them ids, a read date, start and end times, a retest
 * count, minutes and action text, and passes it between Android components as a Parcel. The
 * constructor, the Parcel constructor and writeToParcel all follow the declaration order of the
 * fields, from reaId to Actions. The two parcel methods must keep that shared order. Numbers and
 * dates stay as strings, and any arithmetic is left to callers.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadingEvalActions implements Parcelable {
    private String reaId;
    private String dateread;
    private String ActionText;
    /**
     * Kept as text, so a caller that needs a number must parse it. For example, Integer.parseInt
     * turns "3" into 3, while an empty or non-numeric value makes it throw NumberFormatException.
     */
    private String retestCount;
    private String reminute;
    private String timereadE;
    private String timereadS;
    private String reEditAcess;
    private String dateAdded;
    private String DateCreat;
    private String actionID;
    private String Actions;

    /**
     * Takes twelve String parameters in field order. Swapping two arguments compiles without
     * warning and silently stores values in the wrong fields. The parameters actionText, dateCreat
     * and actions differ from their fields only by case, so their assignments need no this.
     */
    public ReadingEvalActions(String reaId, String dateread, String actionText, String retestCount, String reminute, String timereadE, String timereadS, String reEditAcess, String dateAdded, String dateCreat, String actionID, String actions) {
        this.reaId = reaId;
        this.dateread = dateread;
        ActionText = actionText;
        this.retestCount = retestCount;
        this.reminute = reminute;
        this.timereadE = timereadE;
        this.timereadS = timereadS;
        this.reEditAcess = reEditAcess;
        this.dateAdded = dateAdded;
        DateCreat = dateCreat;
        this.actionID = actionID;
        Actions = actions;
    }

    /**
     * Reads the twelve strings in exactly the order writeToParcel writes them. A field added to
     * one side but not the other shifts every following value by one position.
     */
    public ReadingEvalActions(Parcel in) {
        reaId = in.readString();
        dateread = in.readString();
        ActionText = in.readString();
        retestCount = in.readString();
        reminute = in.readString();
        timereadE = in.readString();
        timereadS = in.readString();
        reEditAcess = in.readString();
        dateAdded = in.readString();
        DateCreat = in.readString();
        actionID = in.readString();
        Actions = in.readString();
    }

    /**
     * Android finds the unparceling factory through this static field named CREATOR.
     */
    public static final Creator<ReadingEvalActions> CREATOR = new Creator<ReadingEvalActions>() {
        @Override
        public ReadingEvalActions createFromParcel(Parcel in) {
            return new ReadingEvalActions(in);
        }

        @Override
        public ReadingEvalActions[] newArray(int size) {
            return new ReadingEvalActions[size];
        }
    };

    public String getActionID() {
        return actionID;
    }

    public String getActionText() {
        return ActionText;
    }

    public String getActions() {
        return Actions;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getDateCreat() {
        return DateCreat;
    }

    public String getDateread() {
        return dateread;
    }

    public String getReEditAcess() {
        return reEditAcess;
    }

    public String getReaId() {
        return reaId;
    }

    public String getReminute() {
        return reminute;
    }

    public String getRetestCount() {
        return retestCount;
    }

    public String getTimereadE() {
        return timereadE;
    }

    public String getTimereadS() {
        return timereadS;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    public void setActionText(String actionText) {
        ActionText = actionText;
    }

    public void setActions(String actions) {
        Actions = actions;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateCreat(String dateCreat) {
        DateCreat = dateCreat;
    }

    public void setDateread(String dateread) {
        this.dateread = dateread;
    }

    public void setReEditAcess(String reEditAcess) {
        this.reEditAcess = reEditAcess;
    }

    public void setReaId(String reaId) {
        this.reaId = reaId;
    }

    public void setReminute(String reminute) {
        this.reminute = reminute;
    }

    public void setRetestCount(String retestCount) {
        this.retestCount = retestCount;
    }

    public void setTimereadE(String timereadE) {
        this.timereadE = timereadE;
    }

    public void setTimereadS(String timereadS) {
        this.timereadS = timereadS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes reaId first and Actions last, matching the reads in the Parcel constructor.
        dest.writeString(reaId);
        dest.writeString(dateread);
        dest.writeString(ActionText);
        dest.writeString(retestCount);
        dest.writeString(reminute);
        dest.writeString(timereadE);
        dest.writeString(timereadS);
        dest.writeString(reEditAcess);
        dest.writeString(dateAdded);
        dest.writeString(DateCreat);
        dest.writeString(actionID);
        dest.writeString(Actions);
    }
}
