/*
 * Runnable that logs the navigation analytics event for cancelling the permission prompt each time
 * it runs.
 */
package app.debugsettings;

import app.analytics.AnalyticsEvent;
import app.extensions.ButtonClickTrackerKt;

public final class MiuiPermissionCancelTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        ButtonClickTrackerKt.trackClickEvent(AnalyticsEvent.NAVIGATION_MIUS_OS_PERMISSION_CANCEL);
    }
}
