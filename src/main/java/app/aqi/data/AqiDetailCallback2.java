package app.aqi.data;

import app.listeners2.ErrorConsumer;

import app.net.OwmAqiDetail;

import android.util.Log;
import android.util.Pair;

import com.weather.airquality.models.aqi.AqiAllData;

/**
 * Handles the pollutant request started by getMorePollutantsAqi; pair holds the data still waiting
 * for delivery.
 */
public final class AqiDetailCallback2 implements N7.h_2 {
    public final AqiDataHelper owner;
    public final Pair pair;

    public AqiDetailCallback2(AqiDataHelper owner, Pair pair) {
        this.owner = owner;
        this.pair = pair;
    }

    @Override
    public final void b(P7.b_2 disposable) {
    }

    @Override
    public final void d(Object o) {
        OwmAqiDetail t = (OwmAqiDetail) o;
        Log.i("AQIHelperDataV2", "OWM AQI Detail get success ");
        AqiDataHelper owner = this.owner;
        Pair pair = this.pair;
        // the response is parsed on the io scheduler and handed back on the main thread
        PollutantsParser parser = new PollutantsParser(owner, t, pair);
        Y7.e_2 single = new Y7.c_2<>(parser).e(i8.a_2.b);
        O7.b_2 mainThread = O7.a_2.a();
        V7.d_2 observer = new Y7.d_2<>(single, mainThread).c(new PollutantsConsumer(owner, pair), new ErrorConsumer(owner, pair));
        owner.disposables.a(observer);
    }

    @Override
    public final void onError(Throwable e) {
        // On failure the data is delivered without the extra pollutants, so the observer still
        // gets a result.
        AqiAllData result = (AqiAllData) this.pair.first;
        this.owner.deliverData(result);
    }

    @Override
    public final void a() {
    }
}
