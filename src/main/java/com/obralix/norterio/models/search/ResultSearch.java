/*
 * Holds the matching address results and the status text of one search.
 */
package com.obralix.norterio.models.search;

import java.util.ArrayList;

/**
 * An address-search answer.
 */
public class ResultSearch {
    public ArrayList<AddressComponent> results = new ArrayList<>();
    public String status = "";
}
