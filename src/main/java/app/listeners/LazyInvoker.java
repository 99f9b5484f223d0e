/*
 * Kotlin Function0 with three behaviours picked by type. Type 0 refreshes a
 * DailyTimeDialogFragment's views and type 1 starts an AppStartupQueueHelper, both returning Unit.
 * Any other value builds a new LocationDetector from a DailyTomorrowNotificationWorker's
 * application context.
 */
package app.listeners;

import app.location2.LocationDetector;
import helper.AppStartupQueueHelper;

import com.obralix.weather.helper.dailynotification.DailyTomorrowNotificationWorker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyInvoker implements Function0 {
    public final int type;
    public final Object target;

    public LazyInvoker(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;

        switch (this.type) {
            case 0 -> {
                ((DailyTimeDialogFragment) obj).updateViews();
                return Unit.INSTANCE;
            }
            case 1 -> {
                ((AppStartupQueueHelper) obj).start();
                return Unit.INSTANCE;
            }
            default -> {
                // Each call creates a fresh LocationDetector, passing null as the second
                // constructor argument.
                return new LocationDetector(((DailyTomorrowNotificationWorker) obj).getApplicationContext(), null);
            }
        }
    }
}
