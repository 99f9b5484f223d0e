package app.listeners;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;

/**
 * Lets {@link NotificationFullScreenActivity} turn the screen on when shown.
 */
public final class TurnScreenOnHelper {

    /**
     * setTurnScreenOn exists from API 27 onward, so callers need that level.
     */
    public static void apply(NotificationFullScreenActivity activity) {
        activity.setTurnScreenOn(true);
    }
}
