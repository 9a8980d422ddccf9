/*
 * Holds one applicant record as a write-only bag of text fields: there is a setter per field and
 * nothing reads the fields inside this class. No field is converted, checked or related to
 * another, so the object holds exactly what the caller set.
 */
package com.talsarex.k2school;

/**
 * One entrance-exam applicant as the exam operations send it, every field a string.
 */
public class Eexam {
    /**
     * Names are kept as the fields are named. All are String, so numbers such as the average and
     * the dates stay in whatever text form was set, and a field never set stays null.
     */
    private String Excmeli, Excrahgiri, ExsitNum, Exfirstname, Exlastname, Exfathername, Exbirthday, Exbirthplace, Exschool, Exavrg, Extelhome, Exmobile, Exaddress, Exped, Expjob, Exmed, ExmJob, Exdaterahgiricreated, Exdatestdregister, ExGetCart, ExSeeresult, ExStdstatus;

    /**
     * Each setter stores its argument unchanged, null or empty included, and overwrites any
     * earlier value. The same holds for every setter below.
     */
    public void setExcmeli(String Excmeli) {
        this.Excmeli = Excmeli;
    }

    public void setExcrahgiri(String Excrahgiri) {
        this.Excrahgiri = Excrahgiri;
    }

    public void setExsitNum(String ExsitNum) {
        this.ExsitNum = ExsitNum;
    }

    public void setExfirstname(String Exfirstname) {
        this.Exfirstname = Exfirstname;
    }

    public void setExlastname(String Exlastname) {
        this.Exlastname = Exlastname;
    }

    public void setExfathername(String Exfathername) {
        this.Exfathername = Exfathername;
    }

    public void setExbirthday(String Exbirthday) {
        this.Exbirthday = Exbirthday;
    }

    public void setExbirthplace(String Exbirthplace) {
        this.Exbirthplace = Exbirthplace;
    }

    public void setExschool(String Exschool) {
        this.Exschool = Exschool;
    }

    public void setExavrg(String Exavrg) {
        this.Exavrg = Exavrg;
    }

    public void setExtelhome(String Extelhome) {
        this.Extelhome = Extelhome;
    }

    public void setExmobile(String Exmobile) {
        this.Exmobile = Exmobile;
    }

    public void setExaddress(String Exaddress) {
        this.Exaddress = Exaddress;
    }

    public void setExped(String Exped) {
        this.Exped = Exped;
    }

    public void setExpjob(String Expjob) {
        this.Expjob = Expjob;
    }

    public void setExmed(String Exmed) {
        this.Exmed = Exmed;
    }

    public void setExmJob(String ExmJob) {
        this.ExmJob = ExmJob;
    }

    public void setExdaterahgiricreated(String Exdaterahgiricreated) {
        this.Exdaterahgiricreated = Exdaterahgiricreated;
    }

    public void setExdatestdregister(String Exdatestdregister) {
        this.Exdatestdregister = Exdatestdregister;
    }

    public void setExGetCart(String ExGetCart) {
        this.ExGetCart = ExGetCart;
    }

    public void setExSeeresult(String ExSeeresult) {
        this.ExSeeresult = ExSeeresult;
    }

    public void setExStdstatus(String ExStdstatus) {
        this.ExStdstatus = ExStdstatus;
    }
}
