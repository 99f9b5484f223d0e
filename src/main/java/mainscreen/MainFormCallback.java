package mainscreen;

import ads.ConsentStatus;

import com.obralix.weather.ui.main.MainActivity;

import logging.AppLogger;

import consent.ConsentForm;
import consent.FormError;

/**
 * Consent form dismissal. The status becomes GATHERED even when the form reported an error, so
 * startup continues either way.
 */
public final class MainFormCallback implements ConsentForm.ConsentFormDismissListener {
    public final MainActivity activity;

    public MainFormCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(FormError formError) {
        MainActivity mainActivity = this.activity;
        if (formError != null) {
            AppLogger.error("Show form error: " + formError.message);
        }
        mainActivity.consentStatus = ConsentStatus.GATHERED;
        // Ads allowed: load the app-open ad. Otherwise go straight to the startup flow.
        if (mainActivity.canRequestAds()) {
            mainActivity.loadAppOpenAd(false);
        } else {
            mainActivity.showStartupFlow();
        }
    }
}
