/*
 * Shared Room statement that deletes the GeoPlace row whose locationId matches its one
 * placeholder, which the caller binds before executing.
 */
package app.aqi.dao;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GeoPlaceDeleteById extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE  FROM GeoPlace WHERE locationId=?";
    }

    public GeoPlaceDeleteById(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
