package app.aqi.data;

import android.util.Pair;

import com.weather.airquality.models.aqi.AqiAllData;

/**
 * Forwards loaded AQI data, paired with its source type, to the helper's callback.
 */
public final class AqiCacheCallback implements io.reactivex.functions.Consumer {

    /** The helper that owns the callback. */
    public final AqiDataHelper owner;

    public final int sourceType;

    public AqiCacheCallback(AqiDataHelper owner, int sourceType) {
        this.owner = owner;
        this.sourceType = sourceType;
    }

    @Override
    public final void accept(Object arg) {
        AqiAllData data = (AqiAllData) arg;
        AqiDataHelper helper = owner;
        // Pairs the data with the source type fixed at construction, so the receiver knows which
        // source produced it.
        Pair<AqiAllData, Integer> pair =
                new Pair<>(data, sourceType);
        helper.cacheCallback.accept(pair);
    }
}
