/*
 * Shared Room statement that deletes the AQIDetail row whose id matches its one placeholder, which
 * the caller binds before executing.
 */
package app.aqi.dao;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AqiDetailDeleteById extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM AQIDetail WHERE id=? ";
    }

    public AqiDetailDeleteById(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
