/*
 * Room insertion adapter for GeoPlace rows keyed by locationId; INSERT OR REPLACE removes any row
 * with the same key before inserting, so saving again overwrites the stored coordinates.
 */
package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.address_info.GeoPlace;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class GeoPlaceEntityInserter extends EntityInsertionAdapter {
    @Override
    @NonNull
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `GeoPlace` (`locationId`,`latitude`,`longitude`) VALUES (?,?,?)";
    }

    public GeoPlaceEntityInserter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull Object geoPlace) {
        // The raw adapter type hands over an Object, so a non-GeoPlace argument fails here with
        // ClassCastException.
        GeoPlace geoPlace2 = (GeoPlace) geoPlace;
        supportSQLiteStatement.bindString(1, geoPlace2.getLocationId());
        supportSQLiteStatement.bindString(2, geoPlace2.getLatitude());
        supportSQLiteStatement.bindString(3, geoPlace2.getLongitude());
    }
}
