/*
 * Holds one serializable address record: the formatted text, country code, a geometry wrapping a
 * location, an ad-view flag, an id, a current-address flag, and country and city names. Java
 * serialization writes the fields together, including the nested geometry.
 */
package com.obralix.norterio.models.wf1_migrate_model;

import java.io.Serializable;

/**
 * use this class for model migrate WF1
 */
public class AddressOldWF1 implements Serializable {
    private String formatted_address;
    /**
     * Starts as an empty string, so the getter returns "" rather than null until it is set. The
     * formatted address and geometry start as null.
     */
    private String country_code     = "";
    private GeometryOldWF1 geometry;
    private boolean isAdView        = false;
    private int id;
    /**
     * These three public fields have no accessors, so callers read and write them directly.
     */
    public boolean isCurrentAddress = false;
    public String country = "", city = "";

    @Override
    public String toString() {
        // Every field is joined into the text, and a null formatted address or geometry prints as
        // "null".
        return "AddressWF1{" +
                "formatted_address='" + formatted_address + '\'' +
                ", country_code='" + country_code + '\'' +
                ", geometry=" + geometry +
                ", isAdView=" + isAdView +
                ", id=" + id +
                ", isCurrentAddress=" + isCurrentAddress +
                ", country='" + country + '\'' +
                ", city='" + city + '\'' +
                '}';
    }

    /**
     * The geometry stays null, the id stays 0 and the country code stays empty.
     */
    public AddressOldWF1(String formatted_address, boolean isAdView) {
        this.formatted_address = formatted_address;
        this.isAdView = isAdView;
    }

    public AddressOldWF1() {
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public GeometryOldWF1 getGeometry() {
        return geometry;
    }

    public int getId() {
        return id;
    }

    public boolean isAdView() {
        return isAdView;
    }

    public void setAdView(boolean adView) {
        isAdView = adView;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public void setGeometry(GeometryOldWF1 geometry) {
        this.geometry = geometry;
    }

    public void setId(int id) {
        this.id = id;
    }
}
