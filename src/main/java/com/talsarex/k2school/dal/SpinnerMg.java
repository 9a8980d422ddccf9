/*
 * Immutable id and name pair; both strings are set once in the constructor and only read after
 * that.
 */
package com.talsarex.k2school.dal;

/**
 * One choice of a spinner: the id that is sent to the server and the name that is shown.
 */
public class SpinnerMg {

    private String id;
    private String name;

    public SpinnerMg(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
