/*
 * Room deletion adapter that removes an AQIHistoric row by primary key: createQuery supplies the
 * DELETE keyed on id, and bind fills its single placeholder from the entity's id.
 */
package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.aqi.historic.AQIHistoric;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AqiHistoricEntityDeleter extends EntityDeletionOrUpdateAdapter<AQIHistoric> {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `AQIHistoric` WHERE `id` = ?";
    }

    public AqiHistoricEntityDeleter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull AQIHistoric value) {
        stmt.bindString(1, value.getId());
    }
}
