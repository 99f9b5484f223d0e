/*
 * Models one address-search result: a formatted name, a point under geometry.location and a list
 * of typed parts. Lookups go through findComponent, which returns the first part whose types
 * contain the asked type; SearchAddressEntity.fromAddressComponent and buildAddress read city,
 * country and country code that way. insertLocation and insertComponents rebuild a result from a
 * cached SearchAddressEntity.
 */
package com.obralix.norterio.models.search;

import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.location.SearchAddressEntity;
import com.weather.airquality.models.search.Components;

import java.util.ArrayList;

/**
 * One result of an address search: its name, its point and its parts (country, city ...).
 */
public class AddressComponent {
    /**
     * The defaults are non-null, but the fields are public and can be set to null, so every reader
     * here checks before use.
     */
    public String formatted_address = "";
    public Geometry geometry = new Geometry();
    public ArrayList<Components> address_components = new ArrayList<>();

    public static class Geometry {
        public Location location = new Location();
    }

    public static class Location {
        public double lat;
        public double lng;
    }

    public void insertLocation(double latitude, double longitude) {
        if (geometry == null) geometry = new Geometry();
        if (geometry.location == null) geometry.location = new Location();
        geometry.location.lat = latitude;
        geometry.location.lng = longitude;
    }

    /** Adds the parts stored with a cached result. */
    public void insertComponents(SearchAddressEntity entity) {
        if (address_components == null) address_components = new ArrayList<>();
        // The city serves as both long and short name because the cache keeps only one city
        // string.
        addComponent(entity.getCity(), entity.getCity(), "locality");
        addComponent(entity.getCountry(), entity.getCountry_code(), "country");
    }

    private void addComponent(String longName, String shortName, String type) {
        // A null or empty long name adds nothing, so a cached result with no city gets no locality
        // part and findComponent returns "" for it.
        if (longName == null || longName.isEmpty()) return;
        Components components = new Components();
        components.long_name = longName;
        components.short_name = shortName == null ? "" : shortName;
        components.types.add(type);
        address_components.add(components);
    }

    /** The long or short name of the first part of the given type, or "". */
    public String findComponent(String type, boolean shortName) {
        if (address_components != null) {
            for (Components components : address_components) {
                if (components.types != null && components.types.contains(type)) {
                    // First match wins: with two country parts only the earlier one in the list is
                    // used.
                    return shortName ? components.short_name : components.long_name;
                }
            }
        }
        return "";
    }

    public double getLatitude() {
        // Missing geometry yields 0.0, which fromAddressComponent then stores as the coordinate.
        return geometry == null || geometry.location == null ? 0d : geometry.location.lat;
    }

    public double getLongitude() {
        return geometry == null || geometry.location == null ? 0d : geometry.location.lng;
    }

    /** A new, unsaved address for this result. */
    public Address buildAddress() {
        Address address = new Address();
        address.setAddressName(formatted_address);
        String city = findComponent("locality", false);
        // Falls back to the first-level administrative area when there is no locality part.
        if (city.isEmpty()) city = findComponent("administrative_area_level_1", false);
        // If both are missing the short name is the whole formatted address; e.g. a result with
        // only a country part gets city "" and short name formatted_address.
        address.setShortName(city.isEmpty() ? formatted_address : city);
        address.setCity(city);
        address.setCountry(findComponent("country", false));
        address.setCountry_code(findComponent("country", true));
        address.setLatitude(getLatitude());
        address.setLongitude(getLongitude());
        return address;
    }
}
