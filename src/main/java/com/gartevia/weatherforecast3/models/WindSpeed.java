/*
 * Wind-speed units, each carrying a value string that is the same as its constant's name.
 */
package com.gartevia.weatherforecast3.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import helper.ImageUtils2;

public enum WindSpeed {
    Mph("Mph"),
    Kmh("Kmh"),
    Ms("Ms"),
    Knot("Knot"),
    Fts("Fts");

    protected String value;

    WindSpeed(String value) {
        this.value = value;
    }

    /**
     * Display names come from ImageUtils2 in declaration order, so position i matches values()[i],
     * from Mph through Fts.
     */
    public static List<String> getList(Context context) {
        List<String> list = new ArrayList<>();
        WindSpeed[] objectArray = WindSpeed.values();
        for (WindSpeed windSpeed : objectArray) {
            list.add(ImageUtils2.getWindSpeedName(context, windSpeed));
        }
        return list;
    }

    public String getValue() {
        return this.value;
    }
}
