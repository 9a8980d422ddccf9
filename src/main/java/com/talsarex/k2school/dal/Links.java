/*
 * Wraps one string that Gson reads from the JSON key Links; unlike its neighbours it is not
 * Parcelable.
 */
package com.talsarex.k2school.dal;

import com.google.gson.annotations.SerializedName;

public class Links {
    @SerializedName("Links")
    private String Links;

    public String getLinks() {
        return Links;
    }

    public void setLinks(String links) {
        Links = links;
    }
}
