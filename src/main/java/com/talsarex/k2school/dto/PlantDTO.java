/*
 * Holds one plant record that Gson can read from or write to JSON: a numeric id, genus, species,
 * cultivar and common name. It also holds a cacheId, which is set by the constructor or its
 * setter. MyAdapterPlants reads the common name and species, and toString joins the text fields.
 */
package com.talsarex.k2school.dto;

import com.google.gson.annotations.SerializedName;

public class PlantDTO {
    /**
     * The JSON key "id" fills guid, so the field name differs from the key name.
     */
    @SerializedName("id")
    private int guid;
    @SerializedName("genus")
    private String genus;
    @SerializedName("species")
    private String species;
    @SerializedName("cultivar")
    private String cultivar;
    @SerializedName("common")
    private String common;

    private int cacheId;

    public PlantDTO(int guid,int cacheId, String genus, String species, String cultivar, String common) {
        this.guid = guid;
        this.cacheId = cacheId;
        this.genus = genus;
        this.species = species;
        this.cultivar = cultivar;
        this.common = common;
    }

    public int getCacheId() {
        return cacheId;
    }

    public String getCommon() {
        return common;
    }

    public String getCultivar() {
        return cultivar;
    }

    public String getGenus() {
        return genus;
    }

    public int getGuid() {
        return guid;
    }

    public String getSpecies() {
        return species;
    }

    public void setCacheId(int cacheId) {
        this.cacheId = cacheId;
    }

    public void setCommon(String common) {
        this.common = common;
    }

    public void setCultivar(String cultivar) {
        this.cultivar = cultivar;
    }

    public void setGenus(String genus) {
        this.genus = genus;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    @Override
    public String toString() {
        // Joins genus, species, cultivar and common with single spaces, and a null field prints as
        // "null", as in "Acer rubrum null maple".
        return genus+" "+species+" "+cultivar+" "+common;
    }
}
