/*
 * Bundles an id, two info strings, an int size, a boolean flag and an optional string-to-string
 * map into one Parcelable value. The two constructors differ only in whether they set the map; the
 * shorter one leaves it null. The Parcel constructor and writeToParcel exchange id, Info, Info2,
 * size and status1 in that order, packing the boolean into one byte.
 */
package com.talsarex.k2school.dal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class dataManage implements Parcelable {
    private String id;
    private String Info;
    private String Info2;
    private int size;
    private Map<String,String> dataMapHolder;
    private boolean status1;

    /**
     * Leaves dataMapHolder null, so getDataMapHolder returns null until setDataMapHolder is
     * called.
     */
    public dataManage(String id, String info, String info2, int size, boolean status1) {
        this.id = id;
        Info = info;
        Info2 = info2;
        this.size = size;
        this.status1 = status1;
    }

    public dataManage(String id, String info, String info2, int size, Map<String, String> dataMapHolder, boolean status1) {
        this.id = id;
        Info = info;
        Info2 = info2;
        this.size = size;
        this.dataMapHolder = dataMapHolder;
        this.status1 = status1;
    }

    /**
     * Reads id, Info, Info2, size and status1 in the order writeToParcel writes them.
     * dataMapHolder is not read here, so it stays null on the rebuilt object.
     */
    public dataManage(Parcel in) {
        id = in.readString();
        Info = in.readString();
        Info2 = in.readString();
        size = in.readInt();
        // Any nonzero byte becomes true. writeToParcel writes only 1 or 0, so true maps to 1 and
        // back to true.
        status1 = in.readByte() != 0;

    }
    public static final Creator<dataManage> CREATOR = new Creator<dataManage>() {
        @Override
        public dataManage createFromParcel(Parcel in) {
            return new dataManage(in);
        }

        @Override
        public dataManage[] newArray(int size) {
            return new dataManage[size];
        }
    };

    /**
     * Returns the stored map itself, so changes the caller makes show up in this object.
     */
    public Map<String, String> getDataMapHolder() {
        return dataMapHolder;
    }

    public void setDataMapHolder(Map<String, String> dataMapHolder) {
        this.dataMapHolder = dataMapHolder;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        return Info;
    }

    public String getInfo2() {
        return Info2;
    }

    public boolean isStatus1() {
        return status1;
    }

    public void setStatus1(boolean status1) {
        this.status1 = status1;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setInfo2(String info2) {
        Info2 = info2;
    }

    public int getSize() {
        return size;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(Info);
        parcel.writeString(Info2);
        parcel.writeInt(size);
        // Encodes the flag as byte 1 for true and 0 for false. The != 0 test in the Parcel
        // constructor decodes it.
        parcel.writeByte((byte) (status1 ? 1 : 0));
    }
}
