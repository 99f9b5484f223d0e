/*
 * Room update adapter that rewrites an AQIForeCast row keyed by id: the three list fields are
 * stored as strings made by converters and uTime and pday as longs. The placeholder order in bind
 * must follow the SET list exactly, and UPDATE OR ABORT stops the statement on a constraint
 * conflict.
 */
package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.aqi.forecast.AQIForeCast;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.weather.airquality.models.aqi.forecast.AQIForecastRecordConverter;
import com.weather.airquality.models.aqi.forecast.AQIForecastDayConverter;

public final class AqiForeCastEntityUpdater extends EntityDeletionOrUpdateAdapter<AQIForeCast> {
    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE OR ABORT `AQIForeCast` SET `forecastRecord` = ?,`forecastDays` = ?,`forecastDailyRecords` = ?,`id` = ?,`uTime` = ?,`pday` = ? WHERE `id` = ?";
    }

    public AqiForeCastEntityUpdater(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull AQIForeCast value) {
        // One record converter serves both record lists, placeholders 1 and 3.
        AQIForecastRecordConverter records = new AQIForecastRecordConverter();
        stmt.bindString(1, records.someObjectListToString(value.forecastRecord));
        stmt.bindString(2, new AQIForecastDayConverter().someObjectListToString(value.forecastDays));
        stmt.bindString(3, records.someObjectListToString(value.forecastDailyRecords));
        stmt.bindString(4, value.id);
        stmt.bindLong(5, value.uTime);
        stmt.bindLong(6, value.pday);
        // Placeholder 7 is the WHERE id, the same value as the SET id at 4, so the key is
        // unchanged.
        stmt.bindString(7, value.id);
    }
}
