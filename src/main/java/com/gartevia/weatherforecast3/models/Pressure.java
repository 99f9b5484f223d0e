/*
 * Pressure units, each carrying a unit string that is the same as its constant's name.
 */
package com.gartevia.weatherforecast3.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import helper.ImageUtils2;

public enum Pressure {
    mmHg("mmHg"),
    inHg("inHg"),
    hPa("hPa"),
    mBar("mBar");
    protected String value;

    Pressure(String value) {
        this.value = value;
    }

    /**
     * Display names come from ImageUtils2 in declaration order, so position i matches values()[i]:
     * mmHg, inHg, hPa, then mBar.
     */
    public static List<String> getList(Context context) {
        List<String> list = new ArrayList<>();
        Pressure[] objectArray = Pressure.values();
        for (Pressure pressure : objectArray) {
            list.add(ImageUtils2.getPressureName(context, pressure));
        }
        return list;
    }

    public String getValue() {
        return this.value;
    }

}
