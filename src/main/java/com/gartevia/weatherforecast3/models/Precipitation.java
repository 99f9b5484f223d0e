/*
 * Precipitation units, each carrying a unit string that is the same as its constant's name.
 */
package com.gartevia.weatherforecast3.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import helper.ImageUtils2;

public enum Precipitation {
    mm("mm"),

    in("in");

    protected String value;

    Precipitation(String value) {
        this.value = value;
    }

    /**
     * Display names come from ImageUtils2 in declaration order, so position i in the list matches
     * values()[i], with mm first and in second.
     */
    public static List<String> getList(Context context) {
        List<String> list = new ArrayList<>();
        Precipitation[] objectArray = Precipitation.values();
        for (Precipitation precipitation : objectArray) {
            list.add(ImageUtils2.getPrecipitationName(context, precipitation));
        }
        return list;
    }

    public String getValue() {
        return this.value;
    }
}
