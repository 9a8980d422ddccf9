/*
 * Carries one pay slip's columns between the server's JSON and the app's screens. Gson fills each
 * pN field from the JSON key of the same name. The Parcelable side copies the same fields, in the
 * same order, into and out of a Parcel, so a slip can travel in an Intent or Bundle. Every value
 * stays the raw string the server sent; nothing is parsed or checked here.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One pay slip of a month (Income_define.userIncomeList): each pN is one column of the slip,
 * kept as a string (utility.Income_getColumnName names the columns).
 */
public class Income_list implements Parcelable {

    /**
     * Parcel calls this to rebuild slips: createFromParcel for one slip, newArray for the typed
     * array that a parcelled Income_list[] needs.
     */
    public static final Creator<Income_list> CREATOR = new Creator<Income_list>() {
        @Override
        public Income_list createFromParcel(Parcel source) {
            return new Income_list(source);
        }

        @Override
        public Income_list[] newArray(int size) {
            return new Income_list[size];
        }
    };
    /**
     * A key missing from the JSON leaves its field null, and the matching getter then returns
     * null.
     */
    @SerializedName("p4")
    private String p4;
    @SerializedName("p5")
    private String p5;
    @SerializedName("p6")
    private String p6;
    @SerializedName("p7")
    private String p7;
    @SerializedName("p8")
    private String p8;
    @SerializedName("p9")
    private String p9;
    @SerializedName("p10")
    private String p10;
    @SerializedName("p11")
    private String p11;
    @SerializedName("p12")
    private String p12;
    @SerializedName("p13")
    private String p13;
    @SerializedName("p14")
    private String p14;
    @SerializedName("p15")
    private String p15;
    @SerializedName("p16")
    private String p16;
    @SerializedName("p17")
    private String p17;
    @SerializedName("p18")
    private String p18;
    @SerializedName("p19")
    private String p19;
    @SerializedName("p20")
    private String p20;
    @SerializedName("p21")
    private String p21;
    @SerializedName("p22")
    private String p22;
    @SerializedName("p23")
    private String p23;
    @SerializedName("p24")
    private String p24;
    @SerializedName("p25")
    private String p25;
    @SerializedName("p26")
    private String p26;
    @SerializedName("p27")
    private String p27;
    @SerializedName("p28")
    private String p28;
    @SerializedName("p29")
    private String p29;
    @SerializedName("p30")
    private String p30;
    @SerializedName("p31")
    private String p31;
    @SerializedName("p32")
    private String p32;
    @SerializedName("p33")
    private String p33;
    @SerializedName("p34")
    private String p34;
    /**
     * The keys jump from p34 to p37 and then to p40, so JSON keys p35, p36 and p39 have no field
     * here and Gson drops them.
     */
    @SerializedName("p37")
    private String p37;
    @SerializedName("p38")
    private String p38;
    @SerializedName("p40")
    private String p40;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so a field added, removed or moved in one method but not the other shifts every later
     * column into the wrong field.
     */
    public Income_list(Parcel in) {
        // readString gives back null for a string that was written as null, so a missing column
        // stays null after the round trip.
        p4 = in.readString();
        p5 = in.readString();
        p6 = in.readString();
        p7 = in.readString();
        p8 = in.readString();
        p9 = in.readString();
        p10 = in.readString();
        p11 = in.readString();
        p12 = in.readString();
        p13 = in.readString();
        p14 = in.readString();
        p15 = in.readString();
        p16 = in.readString();
        p17 = in.readString();
        p18 = in.readString();
        p19 = in.readString();
        p20 = in.readString();
        p21 = in.readString();
        p22 = in.readString();
        p23 = in.readString();
        p24 = in.readString();
        p25 = in.readString();
        p26 = in.readString();
        p27 = in.readString();
        p28 = in.readString();
        p29 = in.readString();
        p30 = in.readString();
        p31 = in.readString();
        p32 = in.readString();
        p33 = in.readString();
        p34 = in.readString();
        p37 = in.readString();
        p38 = in.readString();
        p40 = in.readString();
    }

    /**
     * The getters return the stored strings as they are, with no trimming, number parsing or
     * default for null.
     */
    public String getP4() {
        return p4;
    }

    public String getP5() {
        return p5;
    }

    public String getP6() {
        return p6;
    }

    public String getP7() {
        return p7;
    }

    public String getP8() {
        return p8;
    }

    public String getP9() {
        return p9;
    }

    public String getP10() {
        return p10;
    }

    public String getP11() {
        return p11;
    }

    public String getP12() {
        return p12;
    }

    public String getP13() {
        return p13;
    }

    public String getP14() {
        return p14;
    }

    public String getP15() {
        return p15;
    }

    public String getP16() {
        return p16;
    }

    public String getP17() {
        return p17;
    }

    public String getP18() {
        return p18;
    }

    public String getP19() {
        return p19;
    }

    public String getP20() {
        return p20;
    }

    public String getP21() {
        return p21;
    }

    public String getP22() {
        return p22;
    }

    public String getP23() {
        return p23;
    }

    public String getP24() {
        return p24;
    }

    public String getP25() {
        return p25;
    }

    public String getP26() {
        return p26;
    }

    public String getP27() {
        return p27;
    }

    public String getP28() {
        return p28;
    }

    public String getP29() {
        return p29;
    }

    public String getP30() {
        return p30;
    }

    public String getP31() {
        return p31;
    }

    public String getP32() {
        return p32;
    }

    public String getP33() {
        return p33;
    }

    public String getP34() {
        return p34;
    }

    public String getP37() {
        return p37;
    }

    public String getP38() {
        return p38;
    }

    public String getP40() {
        return p40;
    }

    /**
     * 0 because the slip holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted; every field is written the same way whatever the caller passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: p4 first and p40 last, 34
        // strings in all.
        dest.writeString(p4);
        dest.writeString(p5);
        dest.writeString(p6);
        dest.writeString(p7);
        dest.writeString(p8);
        dest.writeString(p9);
        dest.writeString(p10);
        dest.writeString(p11);
        dest.writeString(p12);
        dest.writeString(p13);
        dest.writeString(p14);
        dest.writeString(p15);
        dest.writeString(p16);
        dest.writeString(p17);
        dest.writeString(p18);
        dest.writeString(p19);
        dest.writeString(p20);
        dest.writeString(p21);
        dest.writeString(p22);
        dest.writeString(p23);
        dest.writeString(p24);
        dest.writeString(p25);
        dest.writeString(p26);
        dest.writeString(p27);
        dest.writeString(p28);
        dest.writeString(p29);
        dest.writeString(p30);
        dest.writeString(p31);
        dest.writeString(p32);
        dest.writeString(p33);
        dest.writeString(p34);
        dest.writeString(p37);
        dest.writeString(p38);
        dest.writeString(p40);
    }
}
