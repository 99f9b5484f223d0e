/*
 * Receives the server's pollutant detail requested by getMorePollutantsAqi for the data held in
 * pair. onNext parses the response with PollutantsParser on the io scheduler. The result then goes
 * on the main thread to PollutantsConsumer, or to ErrorConsumer if parsing fails. This
 * subscription is added to the owner's disposables. If the request itself fails, onError still
 * delivers the original data.
 */
package app.aqi.data;

import app.listeners2.ErrorConsumer;

import app.net.OwmAqiDetail;

import android.util.Log;
import android.util.Pair;

import com.weather.airquality.models.aqi.AqiAllData;

public final class AqiDetailCallback2 implements io.reactivex.Observer {
    public final AqiDataHelper owner;
    public final Pair pair;

    public AqiDetailCallback2(AqiDataHelper owner, Pair pair) {
        this.owner = owner;
        this.pair = pair;
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public final void onNext(Object o) {
        OwmAqiDetail t = (OwmAqiDetail) o;
        Log.i("AQIHelperDataV2", "OWM AQI Detail get success ");
        AqiDataHelper owner = this.owner;
        Pair pair = this.pair;
        // the response is parsed on the io scheduler and handed back on the main thread
        PollutantsParser parser = new PollutantsParser(owner, t, pair);
        io.reactivex.Single single = io.reactivex.Single.fromCallable(parser).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        io.reactivex.Scheduler mainThread = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        io.reactivex.disposables.Disposable observer = single.observeOn(mainThread).subscribe(new PollutantsConsumer(owner, pair), new ErrorConsumer(owner, pair));
        owner.disposables.add(observer);
    }

    @Override
    public final void onError(Throwable e) {
        // This is the data that cacheCallback held back, or already showed from the cache, while
        // waiting for this response.
        AqiAllData result = (AqiAllData) this.pair.first;
        this.owner.deliverData(result);
    }

    @Override
    public final void onComplete() {
    }
}
