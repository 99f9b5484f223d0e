/*
 * Holds one reverse-geocoding result: its formatted address text, its component parts and its type
 * tags, all empty by default.
 */
package com.obralix.norterio.models;

import com.weather.airquality.models.search.Components;

import java.util.ArrayList;

/**
 * One result of a reverse-geocoding answer.
 */
public class AddressLocation {
    public String formatted_address = "";
    public ArrayList<Components> address_components = new ArrayList<>();
    public ArrayList<String> types = new ArrayList<>();
}
