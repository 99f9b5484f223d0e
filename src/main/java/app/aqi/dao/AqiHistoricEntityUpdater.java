package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.aqi.historic.AQIHistoric;

import P0.d_2;
import P0.h_2;

public final class AqiHistoricEntityUpdater extends d_2<AQIHistoric> {
    @Override
    @NonNull
    public final String c() {
        // There are 5 placeholders: the four SET columns in order, then the current id.
        return "UPDATE OR ABORT `AQIHistoric` SET `id` = ?,`hitoric` = ?,`uTime` = ?,`hourOffset` = ? WHERE `id` = ?";
    }

    public AqiHistoricEntityUpdater(h_2 roomDatabase) {
        super(roomDatabase);
    }
}
