/*
 * Room deletion adapter that removes an AQIForeCast row by primary key: createQuery supplies the
 * DELETE keyed on id, and bind fills its single placeholder from the public id field.
 */
package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.aqi.forecast.AQIForeCast;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AqiForeCastEntityDeleter extends EntityDeletionOrUpdateAdapter<AQIForeCast> {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `AQIForeCast` WHERE `id` = ?";
    }

    public AqiForeCastEntityDeleter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull AQIForeCast value) {
        stmt.bindString(1, value.id);
    }
}
