/*
 * Holds one city from the FAMOUS_CITY table, plus an unstored selected flag, and turns it into a
 * new Address through buildAddress.
 */
package com.obralix.norterio.models;

/**
 * A city of the built-in list offered on the search screen, stored in the FAMOUS_CITY table.
 */
public class FamousCity {
    private Long id;
    private String address_name;
    private String search_name;
    private String city_name;
    private String country_name;
    private double latitude;
    private double longitude;
    /** Marks a city already among the saved addresses; not stored. */
    private transient boolean selected;

    public FamousCity() {
    }

    /**
     * Argument order matches the column order that FamousCityDao.readEntity uses: id, the four
     * names, then latitude and longitude.
     */
    public FamousCity(Long id, String address_name, String search_name, String city_name, String country_name,
                      double latitude, double longitude) {
        this.id = id;
        this.address_name = address_name;
        this.search_name = search_name;
        this.city_name = city_name;
        this.country_name = country_name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getAddress_name() { return address_name; }
    public void setAddress_name(String address_name) { this.address_name = address_name; }
    public String getSearch_name() { return search_name; }
    public void setSearch_name(String search_name) { this.search_name = search_name; }
    public String getCity_name() { return city_name; }
    public void setCity_name(String city_name) { this.city_name = city_name; }
    public String getCountry_name() { return country_name; }
    public void setCountry_name(String country_name) { this.country_name = country_name; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    /** A new, unsaved address for this city. */
    public Address buildAddress() {
        // No id is set here, so the result is a new object, not a stored row. address_name fills
        // both the full and the short name. Country code and timezone are not copied, since
        // FamousCity holds neither. Fields not set keep whatever Address's no-argument constructor
        // gives them.
        Address address = new Address();
        address.setAddressName(address_name);
        address.setShortName(address_name);
        address.setCity(city_name);
        address.setCountry(country_name);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }
}
