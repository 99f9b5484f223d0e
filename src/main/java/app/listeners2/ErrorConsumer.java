package app.listeners2;

import android.util.Pair;

import app.aqi.data.AqiDataHelper;

import com.weather.airquality.models.aqi.AqiAllData;

import logging.AppLogger;

/** A failed pollutant lookup still delivers the AQI data, without the extra pollutants. */
public final class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final AqiDataHelper owner;
    public final Pair pair;

    public ErrorConsumer(AqiDataHelper owner, Pair pair) {
        this.owner = owner;
        this.pair = pair;
    }

    @Override
    public void accept(Throwable throwable) {
        AppLogger.logError(throwable);
        owner.deliverData((AqiAllData) pair.first);
    }
}
