/*
 * Plain holder for a radar forecast type: a title, a type string, and two int icons for the normal
 * and active states.
 */
package com.gartevia.weatherforecast3.models.radar;

/**
 * Radar forecast types
 */

public class RadarType {
    public String title;
    public String type;
    public int icon;
    public int iconActive;

    public RadarType(String title, String type, int icon, int iconActive) {
        this.title = title;
        this.type = type;
        this.icon = icon;
        this.iconActive = iconActive;
    }
}
