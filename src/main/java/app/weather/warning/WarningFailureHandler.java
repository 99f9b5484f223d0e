/*
 * One-argument function that takes a throwable, ignores it, and unregisters the stored location
 * callback from the worker's lazily held LocationDetector. Reading the lazy value creates the
 * detector if it has not been created yet.
 */
package app.weather.warning;

import com.obralix.weather.helper.weatherwarning.BadWeatherWarningNotificationWorker;
import app.location2.LocationDetector;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WarningFailureHandler implements Function1 {
    public final WarningLocationCallback callback;
    public final BadWeatherWarningNotificationWorker worker;

    public WarningFailureHandler(BadWeatherWarningNotificationWorker worker, WarningLocationCallback warningLocationCallback) {
        this.worker = worker;
        this.callback = warningLocationCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        ((LocationDetector) this.worker.locationDetectorLazy.getValue()).unregisterCallback(this.callback);
        return Unit.INSTANCE;
    }
}
