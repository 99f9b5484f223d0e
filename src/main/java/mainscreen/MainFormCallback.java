/*
 * After the UMP consent form closes, logs any error and records consent as GATHERED on the main
 * activity. It then loads the app-open ad if canRequestAds allows it, or goes straight to
 * onAdOPACompleted otherwise, so one of the two always runs.
 */
package mainscreen;

import ads.ConsentStatus;

import com.obralix.weather.ui.main.MainActivity;

import logging.AppLogger;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class MainFormCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public MainFormCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        MainActivity mainActivity = this.activity;
        if (formError != null) {
            AppLogger.error("Show form error: " + formError.getMessage());
        }
        mainActivity.consentStatus = ConsentStatus.GATHERED;
        if (mainActivity.canRequestAds()) {
            mainActivity.loadAppOpenAd(false);
        } else {
            mainActivity.onAdOPACompleted();
        }
    }
}
