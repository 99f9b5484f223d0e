/*
 * Holds one cached search result: name, coordinates, city, country and country code, plus
 * searchAddressId tying it to a SearchAddress row. fromAddressComponent copies these out of a
 * search answer, and AddressComponent.insertComponents turns them back into components, so the two
 * mappings must stay in step.
 */
package com.obralix.norterio.models.location;

import com.obralix.norterio.models.search.AddressComponent;

/**
 * One cached search result, stored in the SEARCH_ADDRESS_ENTITY table.
 */
public class SearchAddressEntity {
    private Long id;
    /**
     * Id of the owning SearchAddress; SearchAddress.getResults selects rows by this value.
     */
    private Long searchAddressId;
    private String address_name;
    /**
     * Primitive doubles, so a missing coordinate is held and stored as 0.0, never NULL.
     */
    private double latitude;
    private double longitude;
    private String city;
    private String country;
    private String country_code;

    public SearchAddressEntity() {
    }

    public SearchAddressEntity(Long id, Long searchAddressId, String address_name, double latitude, double longitude,
                               String city, String country, String country_code) {
        this.id = id;
        this.searchAddressId = searchAddressId;
        this.address_name = address_name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.country = country;
        this.country_code = country_code;
    }

    /**
     * Leaves id and searchAddressId null: the caller must set searchAddressId before insert, or no
     * getResults query will return the row.
     */
    public static SearchAddressEntity fromAddressComponent(AddressComponent component) {
        SearchAddressEntity entity = new SearchAddressEntity();
        entity.address_name = component.formatted_address;
        entity.latitude = component.getLatitude();
        entity.longitude = component.getLongitude();
        // A missing part gives "" from findComponent, not null, so city or country is stored as
        // empty text; insertComponents later skips such empty names.
        entity.city = component.findComponent("locality", false);
        entity.country = component.findComponent("country", false);
        // The code is the short name of the country part, e.g. long name "Spain" with short name
        // "ES" gives country "Spain" and country_code "ES".
        entity.country_code = component.findComponent("country", true);
        return entity;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getSearchAddressId() { return searchAddressId; }
    public void setSearchAddressId(Long searchAddressId) { this.searchAddressId = searchAddressId; }
    public String getAddress_name() { return address_name; }
    public void setAddress_name(String address_name) { this.address_name = address_name; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getCountry_code() { return country_code; }
    public void setCountry_code(String country_code) { this.country_code = country_code; }
}
