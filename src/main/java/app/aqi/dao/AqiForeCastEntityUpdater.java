package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.aqi.forecast.AQIForeCast;

import P0.d_2;
import P0.h_2;

public final class AqiForeCastEntityUpdater extends d_2<AQIForeCast> {
    @Override
    @NonNull
    public final String c() {
        // There are 7 placeholders. id is the fourth SET value and the seventh, WHERE, value is
        // the current id.
        return "UPDATE OR ABORT `AQIForeCast` SET `forecastRecord` = ?,`forecastDays` = ?,`forecastDailyRecords` = ?,`id` = ?,`uTime` = ?,`pday` = ? WHERE `id` = ?";
    }

    public AqiForeCastEntityUpdater(h_2 roomDatabase) {
        super(roomDatabase);
    }
}
