/*
 * Holds a school name and its count as text, set through plain setters and never checked.
 */
package com.talsarex.k2school;

/**
 * How many entrance-exam applicants come from one school.
 */
public class EexamSchools {
    private String schoolcounts, schoolname;

    public void setSchoolcounts(String schoolcounts) {
        this.schoolcounts = schoolcounts;
    }

    public void setschoolname(String schoolname) {
        this.schoolname = schoolname;
    }
}
