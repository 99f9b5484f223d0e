/*
 * One-argument function that takes a throwable, ignores it, and removes the stored forecast
 * listener from the weather data helper, so that listener gets no further forecast callbacks from
 * it.
 */
package app.weather.warning;

import app.weather3.WeatherDataHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WarningCleanupHandler implements Function1 {
    public final WarningLocationListener listener;
    public final WeatherDataHelper registry;

    public WarningCleanupHandler(WeatherDataHelper weatherDataHelper, WarningLocationListener warningLocationListener) {
        this.registry = weatherDataHelper;
        this.listener = warningLocationListener;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        this.registry.removeCallback(this.listener);
        return Unit.INSTANCE;
    }
}
