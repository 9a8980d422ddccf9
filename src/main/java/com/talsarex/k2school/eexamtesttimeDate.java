/*
 * Stores two date strings through separate setters; nothing is parsed or checked, and neither is
 * required to be set.
 */
package com.talsarex.k2school;

/**
 * One date of the entrance-exam sessions, as Eexamtesttime_distinctDate sends it (testday, testday2).
 */
public class eexamtesttimeDate {
    private String testday, testday2;

    public void settestday(String testday) {
        this.testday = testday;
    }

    public void settestday2(String testday2) {
        this.testday2 = testday2;
    }
}
