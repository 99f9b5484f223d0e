/*
 * Last step of the pollutant chain. The Boolean it receives is ignored, and the AqiAllData in the
 * pair's first element goes to the owner's deliverData; any other type there makes the cast throw.
 */
package app.aqi.data;

import android.util.Pair;

import com.weather.airquality.models.aqi.AqiAllData;

/** Delivers the AQI data once its pollutants were filled in. */
public final class PollutantsConsumer implements io.reactivex.functions.Consumer<Boolean> {
    public final AqiDataHelper owner;
    public final Pair pair;

    public PollutantsConsumer(AqiDataHelper owner, Pair pair) {
        this.owner = owner;
        this.pair = pair;
    }

    @Override
    public void accept(Boolean done) {
        owner.deliverData((AqiAllData) pair.first);
    }
}
