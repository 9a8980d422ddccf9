/*
 * Holds one student record made of string fields, a list of coServiceList items and three boolean
 * flags. It is filled by Gson for the annotated keys, by the all-fields constructor, or through
 * setters after the no-argument constructor. The object travels between Android components through
 * Parcel: writeToParcel writes every field in declaration order, and the Parcel constructor, used
 * by CREATOR, reads them back in that order, nesting the list through each element's own CREATOR.
 * Keeping the read and write sequences aligned is the main rule the class depends on.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Students implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("picturename")
    private String picturename;
    @SerializedName("fname")
    private String fname;
    @SerializedName("lname")
    private String lname;
    @SerializedName("Ename")
    private String Ename;
    @SerializedName("stdmobile")
    private String stdmobile;
    @SerializedName("fathermobile")
    private String fathermobile;
    @SerializedName("mothermobile")
    private String mothermobile;
    @SerializedName("telephon")
    private String telephon;
    @SerializedName("jensiat")
    private String jensiat;
    /**
     * These fields have no annotation, so Gson maps them by field name under its default naming
     * policy.
     */
    private String smsNum1;
    private String smsNum2;
    private String codeMeli;
    private String birthday;
    private String mahalTavalod;
    private String address;
    private String fathername;
    private String mothername;
    private String tahsilatpedar;
    private String shoghlepedar;
    private String tahsilatmadara;
    private String shoghlemadar;
    private String zaroriphonedesc;
    private String zaroriphone;
    private String stdDriverName;
    private String stdDriverMobile;
    private String stdDriverCar;
    private String stdDriverPelak;
    /**
     * Gson reads the JSON key coServiceList into this field even though the field name ends in s.
     * The element type must be Parcelable with a CREATOR, because the Parcel code nests it with
     * writeTypedList and createTypedArrayList.
     */
    @SerializedName("coServiceList")
    private ArrayList<coServiceList> coServiceLists;
    private String stdClassRowNum;
    private String stdclsgroup;
    private String stdclsmaghta;
    @SerializedName("stdclassNumber")
    private String stdclassNumber;
    /**
     * These are parcelled like the rest but have no JSON key annotation; after the no-argument
     * constructor the three booleans are false.
     */
    private String editTextValue;
    private boolean stdStatuse1;
    private boolean stdStatuse2;
    private boolean stdStatuse3;


    /**
     * Reads 28 strings, then the list, then five more strings, then three bytes, mirroring
     * writeToParcel position by position.
     */
    public Students(Parcel in) {
        id = in.readString();
        picturename = in.readString();
        fname = in.readString();
        lname = in.readString();
        Ename = in.readString();
        stdmobile = in.readString();
        fathermobile = in.readString();
        mothermobile = in.readString();
        telephon = in.readString();
        jensiat = in.readString();
        smsNum1 = in.readString();
        smsNum2 = in.readString();
        codeMeli = in.readString();
        birthday = in.readString();
        mahalTavalod = in.readString();
        address = in.readString();
        fathername = in.readString();
        mothername = in.readString();
        tahsilatpedar = in.readString();
        shoghlepedar = in.readString();
        tahsilatmadara = in.readString();
        shoghlemadar = in.readString();
        zaroriphonedesc = in.readString();
        zaroriphone = in.readString();
        stdDriverName = in.readString();
        stdDriverMobile = in.readString();
        stdDriverCar = in.readString();
        stdDriverPelak = in.readString();
        // Rebuilds each element with coServiceList.CREATOR and returns null when writeTypedList
        // was given null, so a missing list stays null after the round trip instead of becoming
        // empty.
        coServiceLists = in.createTypedArrayList(coServiceList.CREATOR);
        stdClassRowNum = in.readString();
        stdclsgroup = in.readString();
        stdclsmaghta = in.readString();
        stdclassNumber = in.readString();
        editTextValue = in.readString();
        // Booleans travel as single bytes: writeToParcel stores 1 for true and 0 for false, and
        // any nonzero byte reads back as true, so stdStatuse1 = true goes out as 1 and returns as
        // true.
        stdStatuse1 = in.readByte() != 0;
        stdStatuse2 = in.readByte() != 0;
        stdStatuse3 = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name to rebuild Students objects and to allocate typed
     * arrays whose slots start null.
     */
    public static final Creator<Students> CREATOR = new Creator<Students>() {
        @Override
        public Students createFromParcel(Parcel in) {
            return new Students(in);
        }

        @Override
        public Students[] newArray(int size) {
            return new Students[size];
        }
    };

    /**
     * Assigns all 37 values as given. The list is stored by reference, so later changes the caller
     * makes to that ArrayList also appear in this object.
     */
    public Students(String id, String picturename, String fname, String lname, String ename, String stdmobile, String fathermobile, String mothermobile, String telephon, String jensiat, String smsNum1, String smsNum2, String codeMeli, String birthday, String mahalTavalod, String address, String fathername, String mothername, String tahsilatpedar, String shoghlepedar, String tahsilatmadara, String shoghlemadar, String zaroriphonedesc, String zaroriphone, String stdDriverName, String stdDriverMobile, String stdDriverCar, String stdDriverPelak, ArrayList<coServiceList> coServiceLists, String stdClassRowNum, String stdclsgroup, String stdclsmaghta, String stdclassNumber, String editTextValue, boolean stdStatuse1, boolean stdStatuse2, boolean stdStatuse3) {
        this.id = id;
        this.picturename = picturename;
        this.fname = fname;
        this.lname = lname;
        // The parameter is lowercase ename while the field is Ename, so this assignment needs no
        // this prefix.
        Ename = ename;
        this.stdmobile = stdmobile;
        this.fathermobile = fathermobile;
        this.mothermobile = mothermobile;
        this.telephon = telephon;
        this.jensiat = jensiat;
        this.smsNum1 = smsNum1;
        this.smsNum2 = smsNum2;
        this.codeMeli = codeMeli;
        this.birthday = birthday;
        this.mahalTavalod = mahalTavalod;
        this.address = address;
        this.fathername = fathername;
        this.mothername = mothername;
        this.tahsilatpedar = tahsilatpedar;
        this.shoghlepedar = shoghlepedar;
        this.tahsilatmadara = tahsilatmadara;
        this.shoghlemadar = shoghlemadar;
        this.zaroriphonedesc = zaroriphonedesc;
        this.zaroriphone = zaroriphone;
        this.stdDriverName = stdDriverName;
        this.stdDriverMobile = stdDriverMobile;
        this.stdDriverCar = stdDriverCar;
        this.stdDriverPelak = stdDriverPelak;
        this.coServiceLists = coServiceLists;
        this.stdClassRowNum = stdClassRowNum;
        this.stdclsgroup = stdclsgroup;
        this.stdclsmaghta = stdclsmaghta;
        this.stdclassNumber = stdclassNumber;
        this.editTextValue = editTextValue;
        this.stdStatuse1 = stdStatuse1;
        this.stdStatuse2 = stdStatuse2;
        this.stdStatuse3 = stdStatuse3;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this
     * student's data and what is parcelled later.
     */
    public ArrayList<coServiceList> getCoServiceList() {
        return coServiceLists;
    }

    public String getCodeMeli() {
        return codeMeli;
    }

    public String getEditTextValue() {
        return editTextValue;
    }

    public String getEname() {
        return Ename;
    }

    public String getFathermobile() {
        return fathermobile;
    }

    public String getFathername() {
        return fathername;
    }

    public String getFname() {
        return fname;
    }

    public String getId() {
        return id;
    }

    public String getJensiat() {
        return jensiat;
    }

    public String getLname() {
        return lname;
    }

    public String getMahalTavalod() {
        return mahalTavalod;
    }

    public String getMothermobile() {
        return mothermobile;
    }

    public String getMothername() {
        return mothername;
    }

    public String getPicturename() {
        return picturename;
    }

    public String getShoghlemadar() {
        return shoghlemadar;
    }

    public String getShoghlepedar() {
        return shoghlepedar;
    }

    public String getSmsNum1() {
        return smsNum1;
    }

    public String getSmsNum2() {
        return smsNum2;
    }

    public String getStdClassRowNum() {
        return stdClassRowNum;
    }

    public String getStdDriverCar() {
        return stdDriverCar;
    }

    public String getStdDriverMobile() {
        return stdDriverMobile;
    }

    public String getStdDriverName() {
        return stdDriverName;
    }

    public String getStdDriverPelak() {
        return stdDriverPelak;
    }

    public String getStdclassNumber() {
        return stdclassNumber;
    }

    public String getStdclsgroup() {
        return stdclsgroup;
    }

    public String getStdclsmaghta() {
        return stdclsmaghta;
    }

    public String getStdmobile() {
        return stdmobile;
    }

    public String getTahsilatmadara() {
        return tahsilatmadara;
    }

    public String getTahsilatpedar() {
        return tahsilatpedar;
    }

    public String getTelephon() {
        return telephon;
    }

    public String getZaroriphone() {
        return zaroriphone;
    }

    public String getZaroriphonedesc() {
        return zaroriphonedesc;
    }

    public boolean isStdStatuse1() {
        return stdStatuse1;
    }

    public boolean isStdStatuse2() {
        return stdStatuse2;
    }

    public boolean isStdStatuse3() {
        return stdStatuse3;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Replaces the list reference; a null argument is kept as null and is parcelled as null.
     */
    public void setCoServiceList(ArrayList<coServiceList> coServiceLists) {
        this.coServiceLists = coServiceLists;
    }

    public void setCodeMeli(String codeMeli) {
        this.codeMeli = codeMeli;
    }

    public void setEditTextValue(String editTextValue) {
        this.editTextValue = editTextValue;
    }

    public void setEname(String ename) {
        Ename = ename;
    }

    public void setFathermobile(String fathermobile) {
        this.fathermobile = fathermobile;
    }

    public void setFathername(String fathername) {
        this.fathername = fathername;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJensiat(String jensiat) {
        this.jensiat = jensiat;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setMahalTavalod(String mahalTavalod) {
        this.mahalTavalod = mahalTavalod;
    }

    public void setMothermobile(String mothermobile) {
        this.mothermobile = mothermobile;
    }

    public void setMothername(String mothername) {
        this.mothername = mothername;
    }

    public void setPicturename(String picturename) {
        this.picturename = picturename;
    }

    public void setShoghlemadar(String shoghlemadar) {
        this.shoghlemadar = shoghlemadar;
    }

    public void setShoghlepedar(String shoghlepedar) {
        this.shoghlepedar = shoghlepedar;
    }

    public void setSmsNum1(String smsNum1) {
        this.smsNum1 = smsNum1;
    }

    public void setSmsNum2(String smsNum2) {
        this.smsNum2 = smsNum2;
    }

    public void setStdClassRowNum(String stdClassRowNum) {
        this.stdClassRowNum = stdClassRowNum;
    }

    public void setStdDriverCar(String stdDriverCar) {
        this.stdDriverCar = stdDriverCar;
    }

    public void setStdDriverMobile(String stdDriverMobile) {
        this.stdDriverMobile = stdDriverMobile;
    }

    public void setStdDriverName(String stdDriverName) {
        this.stdDriverName = stdDriverName;
    }

    public void setStdDriverPelak(String stdDriverPelak) {
        this.stdDriverPelak = stdDriverPelak;
    }

    public void setStdStatuse1(boolean stdStatuse1) {
        this.stdStatuse1 = stdStatuse1;
    }

    public void setStdStatuse2(boolean stdStatuse2) {
        this.stdStatuse2 = stdStatuse2;
    }

    public void setStdStatuse3(boolean stdStatuse3) {
        this.stdStatuse3 = stdStatuse3;
    }

    public void setStdclassNumber(String stdclassNumber) {
        this.stdclassNumber = stdclassNumber;
    }

    public void setStdclsgroup(String stdclsgroup) {
        this.stdclsgroup = stdclsgroup;
    }

    public void setStdclsmaghta(String stdclsmaghta) {
        this.stdclsmaghta = stdclsmaghta;
    }

    public void setStdmobile(String stdmobile) {
        this.stdmobile = stdmobile;
    }

    public void setTahsilatmadara(String tahsilatmadara) {
        this.tahsilatmadara = tahsilatmadara;
    }

    public void setTahsilatpedar(String tahsilatpedar) {
        this.tahsilatpedar = tahsilatpedar;
    }

    public void setTelephon(String telephon) {
        this.telephon = telephon;
    }

    public void setZaroriphone(String zaroriphone) {
        this.zaroriphone = zaroriphone;
    }

    public void setZaroriphonedesc(String zaroriphonedesc) {
        this.zaroriphonedesc = zaroriphonedesc;
    }

    /**
     * Leaves every string and the list null and every flag false; Gson also uses this constructor
     * when it builds objects from JSON.
     */
    public Students() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them. Adding a field means
     * inserting a write here and a read at the same position there, or every later value shifts;
     * flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(picturename);
        dest.writeString(fname);
        dest.writeString(lname);
        dest.writeString(Ename);
        dest.writeString(stdmobile);
        dest.writeString(fathermobile);
        dest.writeString(mothermobile);
        dest.writeString(telephon);
        dest.writeString(jensiat);
        dest.writeString(smsNum1);
        dest.writeString(smsNum2);
        dest.writeString(codeMeli);
        dest.writeString(birthday);
        dest.writeString(mahalTavalod);
        dest.writeString(address);
        dest.writeString(fathername);
        dest.writeString(mothername);
        dest.writeString(tahsilatpedar);
        dest.writeString(shoghlepedar);
        dest.writeString(tahsilatmadara);
        dest.writeString(shoghlemadar);
        dest.writeString(zaroriphonedesc);
        dest.writeString(zaroriphone);
        dest.writeString(stdDriverName);
        dest.writeString(stdDriverMobile);
        dest.writeString(stdDriverCar);
        dest.writeString(stdDriverPelak);
        // writeTypedList writes the size and then each element's own writeToParcel output, or a
        // null marker when the list is null, which createTypedArrayList reads back.
        dest.writeTypedList(coServiceLists);
        dest.writeString(stdClassRowNum);
        dest.writeString(stdclsgroup);
        dest.writeString(stdclsmaghta);
        dest.writeString(stdclassNumber);
        dest.writeString(editTextValue);
        dest.writeByte((byte) (stdStatuse1 ? 1 : 0));
        dest.writeByte((byte) (stdStatuse2 ? 1 : 0));
        dest.writeByte((byte) (stdStatuse3 ? 1 : 0));
    }
}
