package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.aqi.historic.AQIHistoric;

import P0.d_2;
import P0.h_2;

/**
 * Removes one AQIHistoric row, matched only on its id column.
 */
public final class AqiHistoricEntityDeleter extends d_2<AQIHistoric> {
    @Override
    @NonNull
    public final String c() {
        // The id placeholder is the only one, so exactly one value goes in.
        return "DELETE FROM `AQIHistoric` WHERE `id` = ?";
    }

    public AqiHistoricEntityDeleter(h_2 roomDatabase) {
        super(roomDatabase);
    }
}
