package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.aqi.forecast.AQIForeCast;

import P0.d_2;
import P0.h_2;

/**
 * Removes one AQIDetail forecast row, matched only on its id column.
 */
public final class AqiForeCastEntityDeleter extends d_2<AQIForeCast> {
    @Override
    @NonNull
    public final String c() {
        // The id placeholder is the only one, so exactly one value goes in.
        return "DELETE FROM `AQIForeCast` WHERE `id` = ?";
    }

    public AqiForeCastEntityDeleter(h_2 roomDatabase) {
        super(roomDatabase);
    }
}
