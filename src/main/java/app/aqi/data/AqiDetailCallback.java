package app.aqi.data;

import android.util.Pair;

import com.weather.airquality.models.aqi.AqiAllData;

/**
 * Delivers the AQI data once its detail has been parsed.
 */
public final class AqiDetailCallback implements io.reactivex.functions.Consumer {

    /** The helper that delivers the data. */
    public final AqiDataHelper owner;

    /** Pair whose first element is the AQI data to deliver. */
    public final Pair aqiPair;

    public AqiDetailCallback(AqiDataHelper owner, Pair aqiPair) {
        this.owner = owner;
        this.aqiPair = aqiPair;
    }

    @Override
    public final void accept(Object arg) {
        // Delivery does not depend on this value; the parse task always yields TRUE.
        Boolean ok = (Boolean) arg;
        AqiDataHelper helper = owner;
        // getClass() throws NullPointerException if the owner is null.
        helper.getClass();
        helper.deliverData((AqiAllData) aqiPair.first);
    }
}
