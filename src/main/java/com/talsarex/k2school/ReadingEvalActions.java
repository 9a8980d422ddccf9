/*
 * Carries eight String values for one record. They are set together by the full constructor or one
 * at a time through setters, and read back through matching getters. Nothing is parsed or checked:
 * counts and times stay as text, and any value may be null.
 */
package com.talsarex.k2school;

public class ReadingEvalActions {
    private String reaMinuteRead,reaActionName,reaTimereadS,reaTimereadE,reaActions,readateread;
    private String reEditAcess, reReaId;
    /**
     * Argument order differs from the field declaration order: readateread comes first and reReaId
     * last, so callers must pass values in exactly this sequence.
     */
    public ReadingEvalActions(String readateread, String reaMinuteRead, String reaActionName, String reaTimereadS, String reaTimereadE, String reaActions,String reEditAcess, String reReaId) {
        this.readateread=readateread;
        this.reaMinuteRead=reaMinuteRead;
        this.reaActionName=reaActionName;
        this.reaTimereadS=reaTimereadS;
        this.reaTimereadE=reaTimereadE;
        this.reaActions=reaActions;
        this.reEditAcess=reEditAcess;
        this.reReaId=reReaId;
    }

    /**
     * Leaves all eight fields null; callers fill them through the setters.
     */
    public ReadingEvalActions() {
    }
    public String getReaActionName() {
        return reaActionName;
    }



    public String getReaActions() {
        return reaActions;
    }

    /**
     * Returned as the stored string; any numeric use needs parsing by the caller.
     */
    public String getReaMinuteRead() {
        return reaMinuteRead;
    }

    public String getReaTimereadE() {
        return reaTimereadE;
    }


    public String getReaTimereadS() {
        return reaTimereadS;
    }

    public String getReadateread() {
        return readateread;
    }

    public String getreEditAcess() {
        return reEditAcess;
    }
    public String getreReaId() {
        return reReaId;
    }
    public void setReaActionName(String reaActionName) {
        this.reaActionName = reaActionName;
    }


    public void setReaActions(String reaActions) {
        this.reaActions = reaActions;
    }

    public void setReaMinuteRead(String reaMinuteRead) {
        this.reaMinuteRead = reaMinuteRead;
    }

    public void setReaTimereadE(String reaTimereadE) {
        this.reaTimereadE = reaTimereadE;
    }



    public void setReaTimereadS(String reaTimereadS) {
        this.reaTimereadS = reaTimereadS;
    }



    public void setReadateread(String readateread) {
        this.readateread = readateread;
    }


    public void setreEditAcess(String reEditAcess) {
        this.reEditAcess = reEditAcess;
    }
    public void setreReaId(String reReaId) {
        this.reReaId = reReaId;
    }



}
