package com.obralix.norterio.models;

import java.util.ArrayList;

/**
 * A reverse-geocoding answer: its results, best first, and its status.
 */
public class CurrentLocation {
    public ArrayList<AddressLocation> results = new ArrayList<>();
    public String status = "";
}
