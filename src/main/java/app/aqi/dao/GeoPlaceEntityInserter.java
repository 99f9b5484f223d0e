package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.address_info.GeoPlace;

import P0.e_2;
import P0.h_2;
import U0.f_2;

public final class GeoPlaceEntityInserter extends e_2 {
    @Override
    @NonNull
    public final String c() {
        // OR REPLACE means a row with an existing locationId is overwritten.
        return "INSERT OR REPLACE INTO `GeoPlace` (`locationId`,`latitude`,`longitude`) VALUES (?,?,?)";
    }

    public GeoPlaceEntityInserter(h_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void e(@NonNull f_2 supportSQLiteStatement, @NonNull Object geoPlace) {
        GeoPlace geoPlace2 = (GeoPlace) geoPlace;
        // Indexes 1..3 must follow the placeholder order above: locationId, latitude, longitude.
        supportSQLiteStatement.e(1, geoPlace2.getLocationId());
        supportSQLiteStatement.e(2, geoPlace2.getLatitude());
        supportSQLiteStatement.e(3, geoPlace2.getLongitude());
    }
}
