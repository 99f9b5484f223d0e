package com.weather.airquality.models.search;

/** The position of a place or station. */
public class Geometry {
    public Location location;

    public Geometry() {
    }

    public Geometry(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
