package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.address_info.GeoPlace;

import P0.d_2;
import P0.h_2;

/**
 * Removes one GeoPlace row, matched only on locationId.
 */
public final class GeoPlaceEntityDeleter extends d_2<GeoPlace> {
    @Override
    @NonNull
    public final String c() {
        return "DELETE FROM `GeoPlace` WHERE `locationId` = ?";
    }

    public GeoPlaceEntityDeleter(h_2 roomDatabase) {
        super(roomDatabase);
    }
}
