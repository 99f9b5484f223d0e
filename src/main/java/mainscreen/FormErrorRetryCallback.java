package mainscreen;

import ads.ConsentStatus;

import com.obralix.weather.ui.main.MainActivity;

import logging.AppLogger;

import consent.ConsentForm;
import consent.FormError;

/**
 * Like MainFormCallback, the status becomes GATHERED even when the form reported an error. Splash
 * loading is then retried.
 */
public final class FormErrorRetryCallback implements ConsentForm.ConsentFormDismissListener {
    public final MainActivity activity;

    public FormErrorRetryCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(FormError formError) {
        MainActivity mainActivity = this.activity;
        if (formError != null) {
            AppLogger.error("Show form error: " + formError.message);
        }
        mainActivity.consentStatus = ConsentStatus.GATHERED;
        MainActivity.tryLoadSplash(mainActivity);
    }
}
