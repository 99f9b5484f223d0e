/*
 * Runnable that, when run, logs the analytics click event for cancelling the running-in-background
 * permission prompt from navigation.
 */
package app.debugsettings;

import app.analytics.AnalyticsEvent;
import app.extensions.ButtonClickTrackerKt;

public final class BackgroundPermissionCancelTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        ButtonClickTrackerKt.trackClickEvent(AnalyticsEvent.NAVIGATION_RUNNING_BACKGROUND_PERMISSION_CANCEL);
    }
}
