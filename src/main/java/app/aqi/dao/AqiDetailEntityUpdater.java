/*
 * Room update adapter for AQIDetail: createQuery gives an UPDATE over all 39 stored columns keyed
 * by id, and bind fills its 40 placeholders from one entity. UPDATE OR ABORT makes a constraint
 * conflict abort the statement and undo its changes instead of skipping or replacing rows.
 */
package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.aqi.detail.AQIDetail;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.weather.airquality.models.aqi.detail.LocationConverter;
import com.weather.airquality.models.aqi.detail.CityConverter;

public final class AqiDetailEntityUpdater extends EntityDeletionOrUpdateAdapter<AQIDetail> {
    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE OR ABORT `AQIDetail` SET `id` = ?,`mAqi` = ?,`aqiCN` = ?,`mCity` = ?,`mDominentpol` = ?,`mIdx` = ?,`mCo` = ?,`mHumidity` = ?,`mNo2` = ?,`mO3` = ?,`mPressure` = ?,`mPm25` = ?,`mSo2` = ?,`mTemp` = ?,`mWind` = ?,`mainAqiUs` = ?,`mainAQiCn` = ?,`location` = ?,`mPm25Cn` = ?,`concP25` = ?,`mPm10` = ?,`mPm10Cn` = ?,`concPm10` = ?,`mO32Cn` = ?,`concO3` = ?,`mNo2Cn` = ?,`concNo2` = ?,`mSo2Cn` = ?,`concSo2` = ?,`mCoCn` = ?,`concCo` = ?,`mTempMin` = ?,`mWindDirection` = ?,`timeString` = ?,`name` = ?,`rawCity` = ?,`state` = ?,`country` = ?,`updatedTime` = ? WHERE `id` = ?";
    }

    public AqiDetailEntityUpdater(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull AQIDetail value) {
        // The SET placeholders are filled through the shared column-binding helper with fresh
        // converters, so its column order must match the SET list here.
        AQIDetailInsertAdapter.bindColumns(stmt, value, new CityConverter(), new LocationConverter());
        // Index 40 is the WHERE id; with the same value as the SET id, the row keeps its key.
        stmt.bindString(40, value.getId());
    }
}
