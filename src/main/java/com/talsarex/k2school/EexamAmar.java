/*
 * Holds two text fields set through plain setters, with no conversion or check.
 */
package com.talsarex.k2school;

/**
 * One count of the entrance-exam statistics: counts and which group it counts (wich).
 */
public class EexamAmar {
    private String counts, wich;

    public void setcounts(String counts) {
        this.counts = counts;
    }

    public void setwich(String wich) {
        this.wich = wich;
    }
}
