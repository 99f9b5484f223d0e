/*
 * Holds the geocoded place for one coordinate pair: both coordinates as strings, full and short
 * names, country code and city.
 */
package com.obralix.norterio.models;

/**
 * The reverse-geocoded place of a coordinate, stored in the GEO_PLACE table. Coordinates are kept
 * as text with four decimals, so a place is found again by its text key.
 */
public class GeoPlace {
    private Long id;
    /**
     * Held as a String, so two spellings of one value, such as "12.3400" and "12.34", are
     * different strings.
     */
    private String latitude;
    private String longitude;
    private String full_address_name;
    private String short_address_name;
    /**
     * Starts as an empty string with the no-argument constructor; the full constructor stores
     * whatever it is given, null included.
     */
    private String country_code = "";
    private String city;

    public GeoPlace() {
    }

    /**
     * Fields are set exactly as passed. No coordinate is rounded or formatted here, so callers
     * must supply the text form used as the key.
     */
    public GeoPlace(Long id, String latitude, String longitude, String full_address_name, String short_address_name,
                    String country_code, String city) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.full_address_name = full_address_name;
        this.short_address_name = short_address_name;
        this.country_code = country_code;
        this.city = city;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getFull_address_name() { return full_address_name; }
    public void setFull_address_name(String full_address_name) { this.full_address_name = full_address_name; }
    public String getShort_address_name() { return short_address_name; }
    public void setShort_address_name(String short_address_name) { this.short_address_name = short_address_name; }
    public String getCountry_code() { return country_code; }
    public void setCountry_code(String country_code) { this.country_code = country_code; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
}
