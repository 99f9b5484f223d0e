/*
 * Zero-argument function that builds and returns a new LocationDetector on every call, from the
 * warning worker's application context and with null as the second argument.
 */
package app.weather.warning;

import com.obralix.weather.helper.weatherwarning.BadWeatherWarningNotificationWorker;
import app.location2.LocationDetector;

import kotlin.jvm.functions.Function0;

public final class WarningCacheSupplier implements Function0 {
    public final BadWeatherWarningNotificationWorker worker;

    public WarningCacheSupplier(BadWeatherWarningNotificationWorker badWeatherWarningNotificationWorker) {
        this.worker = badWeatherWarningNotificationWorker;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        BadWeatherWarningNotificationWorker owner = this.worker;
        return new LocationDetector(owner.getApplicationContext(), null);
    }
}
