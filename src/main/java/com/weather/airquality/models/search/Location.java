/*
 * Holds a latitude and longitude as public doubles; the empty constructor leaves both at 0.
 */
package com.weather.airquality.models.search;

/** A coordinate. */
public class Location {
    public double lat;
    public double lng;

    public Location() {
    }

    public Location(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
