/*
 * When the ads SDK finishes initializing, marks the manager's ad state COMPLETED and reschedules
 * MainActivity's delayed ad task, reached through the manager's timer. It then logs how long
 * initialization took, measured from the start time supplied by the creator.
 */
package ads;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.obralix.ads.models.AdsState;
import com.obralix.weather.ui.main.MainActivity;

import app.onboarding.SearchResultListener;
import deferred.AdLogger;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public final AdsManager2 host;
    public final long startTime;

    public AdsInitListener(AdsManager2 host, long startTime) {
        this.host = host;
        this.startTime = startTime;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        AdsManager2 adsManager = host;
        adsManager.adsState = AdsState.COMPLETED;
        // When timer is null, only the state change and the timing log happen; the delayed task is
        // not touched.
        onboarding.MainAdsInitListener adsLoader = adsManager.timer;
        if (adsLoader != null) {
            MainActivity mainActivity = (MainActivity) adsLoader.fragment;
            Handler handler = mainActivity.handler;
            Runnable delayedAdsTask = mainActivity.delayedAdsTask;
            // Restart the pending task two seconds from now
            handler.removeCallbacks(delayedAdsTask);
            handler.postDelayed(delayedAdsTask, 2000L);
        }
        // Both times come from SystemClock.elapsedRealtime, so clock changes do not skew the
        // result; a start of 1000 and a completion at 1450 log 450 ms.
        AdLogger.log("MobileAds initializationCompleted -> Take " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }
}
