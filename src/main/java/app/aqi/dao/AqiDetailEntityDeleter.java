package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.aqi.detail.AQIDetail;

import P0.d_2;
import P0.h_2;

/**
 * Removes one AQIDetail row, matched only on its id column.
 */
public final class AqiDetailEntityDeleter extends d_2<AQIDetail> {
    @Override
    @NonNull
    public final String c() {
        // The id placeholder is the only one, so exactly one value goes in.
        return "DELETE FROM `AQIDetail` WHERE `id` = ?";
    }

    public AqiDetailEntityDeleter(h_2 roomDatabase) {
        super(roomDatabase);
    }
}
