/*
 * Holds a latitude and longitude pair for the WF1 model migration. It implements Serializable, so
 * it can be written with Java serialization, and its setters allow changing either value after
 * construction.
 */
package com.obralix.norterio.models.wf1_migrate_model;

import java.io.Serializable;

/**
 * use this class for model migrate WF1
 */
public class LocationOldWF1 implements Serializable {
    private double lat;
    private double lng;

    public LocationOldWF1(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
