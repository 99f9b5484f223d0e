package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.address_info.GeoPlace;

import P0.d_2;
import P0.h_2;

public final class GeoPlaceEntityUpdater extends d_2<GeoPlace> {
    @Override
    @NonNull
    public final String c() {
        // There are 4 placeholders. The last one is the old locationId, so the key itself can
        // change.
        return "UPDATE OR ABORT `GeoPlace` SET `locationId` = ?,`latitude` = ?,`longitude` = ? WHERE `locationId` = ?";
    }

    public GeoPlaceEntityUpdater(h_2 roomDatabase) {
        super(roomDatabase);
    }
}
