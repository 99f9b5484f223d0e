/*
 * Room deletion adapter that removes a GeoPlace row by its locationId key: createQuery supplies
 * the DELETE and bind fills its single placeholder from the entity.
 */
package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.address_info.GeoPlace;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class GeoPlaceEntityDeleter extends EntityDeletionOrUpdateAdapter<GeoPlace> {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `GeoPlace` WHERE `locationId` = ?";
    }

    public GeoPlaceEntityDeleter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull GeoPlace value) {
        stmt.bindString(1, value.getLocationId());
    }
}
