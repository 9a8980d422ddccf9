/*
 * Read-only pair with no constructor or setters, so head and desc stay null unless set
 * reflectively.
 */
package com.talsarex.k2school.dto;

/**
 * One row of MyAdapter: a head line and a description under it.
 */
public class ListItem {

    private String head;
    private String desc;

    public String getHead() {
        return head;
    }

    public String getDesc() {
        return desc;
    }
}
