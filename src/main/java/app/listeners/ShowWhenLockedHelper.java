package app.listeners;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;

/**
 * Lets {@link NotificationFullScreenActivity} be shown over the lock screen.
 */
public final class ShowWhenLockedHelper {

    /**
     * setShowWhenLocked exists from API 27 onward, so callers need that level.
     */
    public static void apply(NotificationFullScreenActivity activity) {
        activity.setShowWhenLocked(true);
    }
}
