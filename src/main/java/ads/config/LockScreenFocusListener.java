/*
 * Listens for audio focus changes for a lock screen service. On a transient loss only, it
 * schedules a MultiTaskRunnable of kind 0 for that service to run 100 ms later on a new
 * single-thread scheduler. Every other focus change is ignored.
 */
package ads.config;

import android.media.AudioManager;

import com.obralix.weather.services.LockScreenService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class LockScreenFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final LockScreenService service;
    
    public LockScreenFocusListener(LockScreenService service) {
        this.service = service;
    }

    @Override
    public final void onAudioFocusChange(int focusChanged) {
        if (focusChanged == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // A new executor is created for each transient loss, so two quick losses schedule two
            // independent tasks.
            ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            Runnable task = new MultiTaskRunnable(service, 0);
            scheduledExecutorService.schedule(task, 100, TimeUnit.MILLISECONDS);
        }
    }
}
