/*
 * Builds a request body of up to twelve positional string slots. Gson reads the private fields
 * directly, as there are no getters. Each wider constructor calls the narrower one before it sets
 * its extra slots.
 */
package com.talsarex.k2school.dal;

/**
 * The JSON body of the server's POST endpoints. Each caller fills the slots in its own order, so
 * slot n goes out as "data<n>" and the endpoint tells the server what each slot means.
 * Unfilled slots are left out of the JSON.
 */
public class dataBodyHandler {

    private String data1;
    private String data2;
    private String data3;
    private String data4;
    private String data5;
    private String data6;
    private String data7;
    private String data8;
    private String data9;
    private String data10;
    private String data11;
    private String data12;

    /**
     * Constructors exist for 1, 2, 4, 7, 8, 11 and 12 slots only. A three-slot body goes through
     * the four-slot constructor with a null fourth slot.
     */
    public dataBodyHandler(String data1) {
        this.data1 = data1;
    }

    /**
     * Because of the chain, each slot is assigned in one constructor only (data1 here through
     * this(data1)), so changing how a slot is stored takes one edit.
     */
    public dataBodyHandler(String data1, String data2) {
        this(data1);
        this.data2 = data2;
    }

    public dataBodyHandler(String data1, String data2, String data3, String data4) {
        this(data1, data2);
        this.data3 = data3;
        this.data4 = data4;
    }

    public dataBodyHandler(String data1, String data2, String data3, String data4, String data5, String data6, String data7) {
        this(data1, data2, data3, data4);
        this.data5 = data5;
        this.data6 = data6;
        this.data7 = data7;
    }

    public dataBodyHandler(String data1, String data2, String data3, String data4, String data5, String data6, String data7, String data8) {
        this(data1, data2, data3, data4, data5, data6, data7);
        this.data8 = data8;
    }

    public dataBodyHandler(String data1, String data2, String data3, String data4, String data5, String data6, String data7, String data8, String data9, String data10, String data11) {
        this(data1, data2, data3, data4, data5, data6, data7, data8);
        this.data9 = data9;
        this.data10 = data10;
        this.data11 = data11;
    }

    public dataBodyHandler(String data1, String data2, String data3, String data4, String data5, String data6, String data7, String data8, String data9, String data10, String data11, String data12) {
        this(data1, data2, data3, data4, data5, data6, data7, data8, data9, data10, data11);
        this.data12 = data12;
    }
}
