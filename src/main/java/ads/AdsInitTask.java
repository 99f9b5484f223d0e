/*
 * Runnable that starts Mobile Ads initialization for the application, handing AdsInitListener the
 * current elapsed time so completion can report the duration.
 */
package ads;

import android.app.Application;
import android.os.SystemClock;

import com.google.android.gms.ads.MobileAds;

public final class AdsInitTask implements Runnable {
    public final AdsManager2 adsHost;
    public final Application application;

    public AdsInitTask(AdsManager2 adsHost, Application application) {
        this.adsHost = adsHost;
        this.application = application;
    }

    @Override
    public final void run() {
        AdsManager2 adsManager = adsHost;
        AdsInitListener listener = new AdsInitListener(adsManager, SystemClock.elapsedRealtime());
        MobileAds.initialize(application, listener);
        // Muting and zero volume are set right after initialize is called, without waiting for the
        // listener.
        MobileAds.setAppMuted(true);
        MobileAds.setAppVolume(0.0F);
    }
}
