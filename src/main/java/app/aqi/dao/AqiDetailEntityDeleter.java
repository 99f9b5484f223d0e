/*
 * Room deletion adapter that removes an AQIDetail row by primary key: createQuery supplies the
 * DELETE keyed on id, and bind fills it from the entity.
 */
package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.aqi.detail.AQIDetail;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AqiDetailEntityDeleter extends EntityDeletionOrUpdateAdapter<AQIDetail> {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `AQIDetail` WHERE `id` = ?";
    }

    public AqiDetailEntityDeleter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull AQIDetail value) {
        // Index 1 is the only placeholder, the WHERE id, so other fields of the entity play no
        // part in the match.
        stmt.bindString(1, value.getId());
    }
}
