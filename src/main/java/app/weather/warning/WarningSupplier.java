/*
 * Zero-argument function with two branches on caseId. Case 0 returns the data source from the
 * shared manager instance for the worker's application context; any other value returns the
 * milliseconds elapsed since the application's stored open time.
 */
package app.weather.warning;

import android.content.Context;

import com.obralix.weather.AbsLifeCycleApplication;
import com.obralix.weather.helper.weatherwarning.BadWeatherWarningNotificationWorker;
import app.norterio.NorteRioManager;

import kotlin.jvm.functions.Function0;

public final class WarningSupplier implements Function0 {
    public final int caseId;
    public final Object target;

    public WarningSupplier(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                BadWeatherWarningNotificationWorker worker = (BadWeatherWarningNotificationWorker) this.target;
                NorteRioManager manager = NorteRioManager.getInstance();
                Context applicationContext = worker.getApplicationContext();
                return manager.getDataSource(applicationContext);
            default:
                AbsLifeCycleApplication application = (AbsLifeCycleApplication) this.target;
                // A stored time of 0 returns 0 instead of the raw clock value; otherwise, for
                // example, an open time of 1000 read at 4500 gives 3500.
                if (application.appOpenedTimestamp != 0) {
                    return System.currentTimeMillis() - application.appOpenedTimestamp;
                }
                return 0L;
        }
    }
}
