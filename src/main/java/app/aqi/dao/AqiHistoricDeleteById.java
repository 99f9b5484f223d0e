/*
 * Shared Room statement that deletes the AQIHistoric row whose id matches its one placeholder,
 * which the caller binds before executing.
 */
package app.aqi.dao;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AqiHistoricDeleteById extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM AQIHistoric WHERE id=? ";
    }

    public AqiHistoricDeleteById(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
