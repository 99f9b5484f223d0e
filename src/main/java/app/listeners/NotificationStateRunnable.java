/*
 * Applies one boolean to the full-screen notification in two places. It enables or disables speech
 * on the activity's TextToSpeechHelper when one exists, and it sets the activity's keep-screen-on
 * flag.
 */
package app.listeners;

import app.helper.TextToSpeechHelper;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;

public final class NotificationStateRunnable implements Runnable {
    public final NotificationFullScreenActivity activityArg;
    public final boolean keepScreenOn;

    public NotificationStateRunnable(NotificationFullScreenActivity activityArg, boolean keepScreenOn) {
        this.activityArg = activityArg;
        this.keepScreenOn = keepScreenOn;
    }

    @Override
    public final void run() {
        NotificationFullScreenActivity activity = this.activityArg;
        TextToSpeechHelper speechController = activity.speechController;
        boolean keepScreenOn = this.keepScreenOn;
        if (speechController != null) {
            speechController.setCanSpeak(keepScreenOn);
        }
        // The screen flag is set even when speechController is null.
        activity.setKeepScreenOn(keepScreenOn);
    }
}
