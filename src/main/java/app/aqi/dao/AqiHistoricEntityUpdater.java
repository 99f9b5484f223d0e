/*
 * Room update adapter that rewrites an AQIHistoric row by id, storing the historic list as a
 * converter-made string and uTime and hourOffset as longs.
 */
package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.aqi.historic.AQIHistoric;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.weather.airquality.models.aqi.AQIHistoricConverter;

public final class AqiHistoricEntityUpdater extends EntityDeletionOrUpdateAdapter<AQIHistoric> {
    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE OR ABORT `AQIHistoric` SET `id` = ?,`hitoric` = ?,`uTime` = ?,`hourOffset` = ? WHERE `id` = ?";
    }

    public AqiHistoricEntityUpdater(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull AQIHistoric value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, new AQIHistoricConverter().someObjectListToString(value.getHitoric()));
        stmt.bindLong(3, value.getuTime());
        stmt.bindLong(4, value.getHourOffset());
        // The fifth placeholder is the WHERE id; with the same value as the first, the row keeps
        // its key.
        stmt.bindString(5, value.getId());
    }
}
