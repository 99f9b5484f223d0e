package base;

import android.content.Context;

import airquality.AirQualityCallback;
import app.airquality.AirQualityService;
import app.aqi.AqiRequest;

/**
 * Base of a data loader of type T: the context, the subscriptions it adds to and the service it
 * loads from. The observer is kept by the subclass.
 */
public abstract class BaseDataHelper<T> {
    public final Context context;
    public final AqiRequest disposables;
    public final AirQualityService apiService;

    protected BaseDataHelper(Context context, AqiRequest disposables, AirQualityCallback observer, AirQualityService apiService) {
        this.context = context;
        this.disposables = disposables;
        this.apiService = apiService;
    }
}
