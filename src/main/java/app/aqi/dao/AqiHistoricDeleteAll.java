/*
 * Shared Room statement that deletes every AQIHistoric row; Room compiles it once and reuses it
 * for later calls while it is not in use.
 */
package app.aqi.dao;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AqiHistoricDeleteAll extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM AQIHistoric";
    }

    public AqiHistoricDeleteAll(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
