/*
 * Room update adapter that rewrites a GeoPlace row's locationId, latitude and longitude, all as
 * strings, matched by locationId. Binding that id both in SET and in the WHERE placeholder keeps
 * the key unchanged, and UPDATE OR ABORT stops the statement on a constraint conflict.
 */
package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.address_info.GeoPlace;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class GeoPlaceEntityUpdater extends EntityDeletionOrUpdateAdapter<GeoPlace> {
    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE OR ABORT `GeoPlace` SET `locationId` = ?,`latitude` = ?,`longitude` = ? WHERE `locationId` = ?";
    }

    public GeoPlaceEntityUpdater(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull GeoPlace value) {
        stmt.bindString(1, value.getLocationId());
        stmt.bindString(2, value.getLatitude());
        stmt.bindString(3, value.getLongitude());
        stmt.bindString(4, value.getLocationId());
    }
}
