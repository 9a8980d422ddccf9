/*
 * Holds one record of 52 text values as plain String fields and lets Android move it between
 * components by flattening it into a Parcel. writeToParcel writes every field with writeString,
 * and the Parcel constructor, reached through CREATOR, reads them back with readString in exactly
 * the same order. A Parcel stores no field names, so that shared order is the only thing tying
 * each value to its field. Instances are built either from the 52-argument constructor or from a
 * Parcel, then read and changed through one getter and one setter per field. No method validates,
 * trims or converts any value.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

public class Register implements Parcelable {

    /**
     * Every field is a String with no default, so a value never set stays null. The blank-line
     * groups here have no effect on parceling; only the statement order in writeToParcel and in
     * the Parcel constructor counts.
     */
    private String cmeli;
    private String coderahgiri;
    private String maghta;
    private String stdNUM;
    private String testGroup;
    private String testtime;
    private String testday;
    private String stdNumInGroup;
    private String jensiat;
    private String dateregister;

    private String firstname;
    private String lastname;
    private String birthday;
    private String birthplace;
    private String mahdName;

    private String fathername;
    private String fSen;
    private String ped;
    private String pReshte;
    private String pjob;
    private String pjobPlace;
    private String mothername;
    private String mSen;
    private String med;
    private String mReshte;
    private String mJob;
    private String mjobPlace;
    private String telhome;
    private String zPhone;
    private String fmobile;
    private String mmobile;
    private String smsMobile;
    private String address;

    private String childSort;
    private String childCount;

    private String stdinfo8;

    /**
     * Declared together, but parceled as six separate strings in the order m1 to m6, between
     * stdinfo8 and stdstatus1.
     */
    private String m1, m2, m3, m4, m5, m6;

    private String stdstatus1;
    private String stdstatus2;
    private String stdstatus3;
    private String stdstatus4;
    private String statuse;

    private String dateCheckSeeResult;
    private String comment;
    private String stdGrade;
    private String mgComment;
    private String stdScore;


    /**
     * Android looks up this public static field by the name CREATOR when it rebuilds a Register
     * from a Parcel, for example from an Intent extra or a Bundle. Its name, modifiers and type
     * must therefore stay as they are, or reading fails at run time.
     */
    public static final Creator<Register> CREATOR = new Creator<Register>() {
        @Override
        public Register createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which starts reading at the parcel's current
            // position.
            return new Register(in);
        }

        @Override
        public Register[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; the caller fills the
            // slots.
            return new Register[size];
        }
    };

    /**
     * Reads the 52 strings back in the exact order writeToParcel writes them. A mismatch raises no
     * error: if writeToParcel wrote firstname then lastname but this constructor read lastname
     * first, a record written with firstname "A" and lastname "B" would come back as "B" and "A".
     * A missing or extra read shifts every later field by one.
     */
    public Register(Parcel in) {
        cmeli = in.readString();
        coderahgiri = in.readString();
        maghta = in.readString();
        stdNUM = in.readString();
        testGroup = in.readString();
        testtime = in.readString();
        testday = in.readString();
        stdNumInGroup = in.readString();
        jensiat = in.readString();
        dateregister = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        birthday = in.readString();
        birthplace = in.readString();
        mahdName = in.readString();
        fathername = in.readString();
        fSen = in.readString();
        ped = in.readString();
        pReshte = in.readString();
        pjob = in.readString();
        pjobPlace = in.readString();
        mothername = in.readString();
        mSen = in.readString();
        med = in.readString();
        mReshte = in.readString();
        mJob = in.readString();
        mjobPlace = in.readString();
        telhome = in.readString();
        zPhone = in.readString();
        fmobile = in.readString();
        mmobile = in.readString();
        smsMobile = in.readString();
        address = in.readString();
        childSort = in.readString();
        childCount = in.readString();
        stdinfo8 = in.readString();
        // The six m values are read one after another in numeric order, matching how writeToParcel
        // writes them. Reordering them on only one side would silently swap their contents.
        m1 = in.readString();
        m2 = in.readString();
        m3 = in.readString();
        m4 = in.readString();
        m5 = in.readString();
        m6 = in.readString();
        stdstatus1 = in.readString();
        stdstatus2 = in.readString();
        stdstatus3 = in.readString();
        stdstatus4 = in.readString();
        statuse = in.readString();
        dateCheckSeeResult = in.readString();
        comment = in.readString();
        stdGrade = in.readString();
        mgComment = in.readString();
        // stdScore is the last value written, so reading stops here. One more readString would
        // take the next value in the parcel, which belongs to whatever was written after this
        // object.
        stdScore = in.readString();
    }

    /**
     * All 52 parameters are Strings in field order, so the compiler cannot catch two arguments
     * passed in swapped places; callers must follow this order exactly. Nulls are stored as given,
     * and there is no no-argument constructor, so every instance made in code goes through this
     * list.
     */
    public Register(String cmeli, String coderahgiri, String maghta, String stdNUM,
                    String testGroup, String testtime, String testday,
                    String stdNumInGroup, String jensiat, String dateregister,
                    String firstname, String lastname, String birthday, String birthplace,
                    String mahdName, String fathername, String fSen, String ped, String pReshte,
                    String pjob, String pjobPlace, String mothername, String mSen, String med,
                    String mReshte, String mJob, String mjobPlace, String telhome, String zPhone,
                    String fmobile, String mmobile, String smsMobile, String address,
                    String childSort, String childCount, String stdinfo8,
                    String m1, String m2, String m3, String m4, String m5, String m6,
                    String stdstatus1, String stdstatus2, String stdstatus3,
                    String stdstatus4, String statuse, String dateCheckSeeResult,
                    String comment, String stdGrade, String mgComment, String stdScore) {
        // Plain assignment keeps the caller's String references. Because String is immutable,
        // nothing the caller does afterwards can change these values.
        this.cmeli = cmeli;
        this.coderahgiri = coderahgiri;
        this.maghta = maghta;
        this.stdNUM = stdNUM;
        this.testGroup = testGroup;
        this.testtime = testtime;
        this.testday = testday;
        this.stdNumInGroup = stdNumInGroup;
        this.jensiat = jensiat;
        this.dateregister = dateregister;
        this.firstname = firstname;
        this.lastname = lastname;
        this.birthday = birthday;
        this.birthplace = birthplace;
        this.mahdName = mahdName;
        this.fathername = fathername;
        this.fSen = fSen;
        this.ped = ped;
        this.pReshte = pReshte;
        this.pjob = pjob;
        this.pjobPlace = pjobPlace;
        this.mothername = mothername;
        this.mSen = mSen;
        this.med = med;
        this.mReshte = mReshte;
        this.mJob = mJob;
        this.mjobPlace = mjobPlace;
        this.telhome = telhome;
        this.zPhone = zPhone;
        this.fmobile = fmobile;
        this.mmobile = mmobile;
        this.smsMobile = smsMobile;
        this.address = address;
        this.childSort = childSort;
        this.childCount = childCount;
        this.stdinfo8 = stdinfo8;
        this.m1 = m1;
        this.m2 = m2;
        this.m3 = m3;
        this.m4 = m4;
        this.m5 = m5;
        this.m6 = m6;
        this.stdstatus1 = stdstatus1;
        this.stdstatus2 = stdstatus2;
        this.stdstatus3 = stdstatus3;
        this.stdstatus4 = stdstatus4;
        this.statuse = statuse;
        this.dateCheckSeeResult = dateCheckSeeResult;
        this.comment = comment;
        this.stdGrade = stdGrade;
        this.mgComment = mgComment;
        this.stdScore = stdScore;
    }

    /**
     * Getters, like the setters below, are sorted by name in character-code order. Accessors whose
     * next letter after get or set is lowercase, such as getfSen and getzPhone, therefore come
     * after all the others rather than beside related fields.
     */
    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public String getChildCount() {
        return childCount;
    }

    public String getChildSort() {
        return childSort;
    }

    public String getCmeli() {
        return cmeli;
    }

    public String getCoderahgiri() {
        return coderahgiri;
    }

    public String getComment() {
        return comment;
    }

    public String getDateCheckSeeResult() {
        return dateCheckSeeResult;
    }

    public String getDateregister() {
        return dateregister;
    }

    public String getFathername() {
        return fathername;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getFmobile() {
        return fmobile;
    }

    public String getJensiat() {
        return jensiat;
    }

    public String getLastname() {
        return lastname;
    }

    public String getM1() {
        return m1;
    }

    public String getM2() {
        return m2;
    }

    public String getM3() {
        return m3;
    }

    public String getM4() {
        return m4;
    }

    public String getM5() {
        return m5;
    }

    public String getM6() {
        return m6;
    }

    public String getMaghta() {
        return maghta;
    }

    public String getMahdName() {
        return mahdName;
    }

    public String getMed() {
        return med;
    }

    public String getMgComment() {
        return mgComment;
    }

    public String getMjobPlace() {
        return mjobPlace;
    }

    public String getMmobile() {
        return mmobile;
    }

    public String getMothername() {
        return mothername;
    }

    public String getPed() {
        return ped;
    }

    public String getPjob() {
        return pjob;
    }

    public String getPjobPlace() {
        return pjobPlace;
    }

    public String getSmsMobile() {
        return smsMobile;
    }

    public String getStatuse() {
        return statuse;
    }

    public String getStdGrade() {
        return stdGrade;
    }

    public String getStdNUM() {
        return stdNUM;
    }

    public String getStdNumInGroup() {
        return stdNumInGroup;
    }

    public String getStdScore() {
        return stdScore;
    }

    public String getStdinfo8() {
        return stdinfo8;
    }

    public String getStdstatus1() {
        return stdstatus1;
    }

    public String getStdstatus2() {
        return stdstatus2;
    }

    public String getStdstatus3() {
        return stdstatus3;
    }

    public String getStdstatus4() {
        return stdstatus4;
    }

    public String getTelhome() {
        return telhome;
    }

    public String getTestGroup() {
        return testGroup;
    }

    public String getTestday() {
        return testday;
    }

    public String getTesttime() {
        return testtime;
    }

    /**
     * Names like getfSen keep the field's lowercase first letter. Tools that derive property names
     * from accessors by JavaBeans rules read this one as fSen, and renaming it getFSen would turn
     * that into FSen.
     */
    public String getfSen() {
        return fSen;
    }

    public String getmJob() {
        return mJob;
    }

    public String getmReshte() {
        return mReshte;
    }

    public String getmSen() {
        return mSen;
    }

    public String getpReshte() {
        return pReshte;
    }

    public String getzPhone() {
        return zPhone;
    }

    /**
     * Each setter overwrites its field with no check, so null or empty text is accepted. It is
     * later written to the parcel as is and comes back as null or empty after reading.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    public void setChildCount(String childCount) {
        this.childCount = childCount;
    }

    public void setChildSort(String childSort) {
        this.childSort = childSort;
    }

    public void setCmeli(String cmeli) {
        this.cmeli = cmeli;
    }

    public void setCoderahgiri(String coderahgiri) {
        this.coderahgiri = coderahgiri;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDateCheckSeeResult(String dateCheckSeeResult) {
        this.dateCheckSeeResult = dateCheckSeeResult;
    }

    public void setDateregister(String dateregister) {
        this.dateregister = dateregister;
    }

    public void setFathername(String fathername) {
        this.fathername = fathername;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setFmobile(String fmobile) {
        this.fmobile = fmobile;
    }

    public void setJensiat(String jensiat) {
        this.jensiat = jensiat;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setM1(String m1) {
        this.m1 = m1;
    }

    public void setM2(String m2) {
        this.m2 = m2;
    }

    public void setM3(String m3) {
        this.m3 = m3;
    }

    public void setM4(String m4) {
        this.m4 = m4;
    }

    public void setM5(String m5) {
        this.m5 = m5;
    }

    public void setM6(String m6) {
        this.m6 = m6;
    }

    public void setMaghta(String maghta) {
        this.maghta = maghta;
    }

    public void setMahdName(String mahdName) {
        this.mahdName = mahdName;
    }

    public void setMed(String med) {
        this.med = med;
    }

    public void setMgComment(String mgComment) {
        this.mgComment = mgComment;
    }

    public void setMjobPlace(String mjobPlace) {
        this.mjobPlace = mjobPlace;
    }

    public void setMmobile(String mmobile) {
        this.mmobile = mmobile;
    }

    public void setMothername(String mothername) {
        this.mothername = mothername;
    }

    public void setPed(String ped) {
        this.ped = ped;
    }

    public void setPjob(String pjob) {
        this.pjob = pjob;
    }

    public void setPjobPlace(String pjobPlace) {
        this.pjobPlace = pjobPlace;
    }

    public void setSmsMobile(String smsMobile) {
        this.smsMobile = smsMobile;
    }

    public void setStatuse(String statuse) {
        this.statuse = statuse;
    }

    public void setStdGrade(String stdGrade) {
        this.stdGrade = stdGrade;
    }

    public void setStdNUM(String stdNUM) {
        this.stdNUM = stdNUM;
    }

    public void setStdNumInGroup(String stdNumInGroup) {
        this.stdNumInGroup = stdNumInGroup;
    }

    public void setStdScore(String stdScore) {
        this.stdScore = stdScore;
    }

    public void setStdinfo8(String stdinfo8) {
        this.stdinfo8 = stdinfo8;
    }

    public void setStdstatus1(String stdstatus1) {
        this.stdstatus1 = stdstatus1;
    }

    public void setStdstatus2(String stdstatus2) {
        this.stdstatus2 = stdstatus2;
    }

    public void setStdstatus3(String stdstatus3) {
        this.stdstatus3 = stdstatus3;
    }

    public void setStdstatus4(String stdstatus4) {
        this.stdstatus4 = stdstatus4;
    }

    public void setTelhome(String telhome) {
        this.telhome = telhome;
    }

    public void setTestGroup(String testGroup) {
        this.testGroup = testGroup;
    }

    public void setTestday(String testday) {
        this.testday = testday;
    }

    public void setTesttime(String testtime) {
        this.testtime = testtime;
    }

    public void setfSen(String fSen) {
        this.fSen = fSen;
    }

    public void setmJob(String mJob) {
        this.mJob = mJob;
    }

    public void setmReshte(String mReshte) {
        this.mReshte = mReshte;
    }

    public void setmSen(String mSen) {
        this.mSen = mSen;
    }

    public void setpReshte(String pReshte) {
        this.pReshte = pReshte;
    }

    public void setzPhone(String zPhone) {
        this.zPhone = zPhone;
    }

    /**
     * Returns 0 because only strings are written, and none of them is a file descriptor that would
     * need the CONTENTS_FILE_DESCRIPTOR bit.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 52 fields as strings in the order the Parcel constructor reads them; flags is
     * unused because no nested Parcelable is written. A new field must be added here and in the
     * Parcel constructor at the same position, or every value after it lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // cmeli goes first because the Parcel constructor reads it first.
        dest.writeString(cmeli);
        dest.writeString(coderahgiri);
        dest.writeString(maghta);
        dest.writeString(stdNUM);
        dest.writeString(testGroup);
        dest.writeString(testtime);
        dest.writeString(testday);
        dest.writeString(stdNumInGroup);
        dest.writeString(jensiat);
        dest.writeString(dateregister);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(birthday);
        dest.writeString(birthplace);
        dest.writeString(mahdName);
        dest.writeString(fathername);
        dest.writeString(fSen);
        dest.writeString(ped);
        dest.writeString(pReshte);
        dest.writeString(pjob);
        dest.writeString(pjobPlace);
        dest.writeString(mothername);
        dest.writeString(mSen);
        dest.writeString(med);
        dest.writeString(mReshte);
        dest.writeString(mJob);
        dest.writeString(mjobPlace);
        dest.writeString(telhome);
        dest.writeString(zPhone);
        dest.writeString(fmobile);
        dest.writeString(mmobile);
        dest.writeString(smsMobile);
        dest.writeString(address);
        dest.writeString(childSort);
        dest.writeString(childCount);
        dest.writeString(stdinfo8);
        dest.writeString(m1);
        dest.writeString(m2);
        dest.writeString(m3);
        dest.writeString(m4);
        dest.writeString(m5);
        dest.writeString(m6);
        dest.writeString(stdstatus1);
        dest.writeString(stdstatus2);
        dest.writeString(stdstatus3);
        dest.writeString(stdstatus4);
        dest.writeString(statuse);
        dest.writeString(dateCheckSeeResult);
        dest.writeString(comment);
        dest.writeString(stdGrade);
        dest.writeString(mgComment);
        // This must stay the last write so that it matches the last read in the Parcel
        // constructor.
        dest.writeString(stdScore);
    }
}
