package app.aqi.dao;

import androidx.annotation.NonNull;

import P0.h_2;
import P0.l_2;

/**
 * Deletes by locationId; the doubled space does not change the SQL.
 */
public final class GeoPlaceDeleteById extends l_2 {
    @Override
    @NonNull
    public final String c() {
        return "DELETE  FROM GeoPlace WHERE locationId=?";
    }

    public GeoPlaceDeleteById(h_2 roomDatabase) {
        super(roomDatabase);
    }
}
