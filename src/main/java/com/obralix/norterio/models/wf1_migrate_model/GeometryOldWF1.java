/*
 * Wraps one location as an address's geometry. Serializing it with a non-null location needs the
 * location's class to be serializable as well.
 */
package com.obralix.norterio.models.wf1_migrate_model;

import java.io.Serializable;

/**
 * use this class for model migrate WF1
 */
public class GeometryOldWF1 implements Serializable {
    private LocationOldWF1 location;

    public GeometryOldWF1(LocationOldWF1 location) {
        this.location = location;
    }

    public LocationOldWF1 getLocation() {
        return location;
    }

    public void setLocation(LocationOldWF1 location) {
        this.location = location;
    }
}
