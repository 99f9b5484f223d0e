/*
 * When a UMP consent form is dismissed, logs any error, marks the main activity's consent status
 * GATHERED and then calls tryLoadSplash. The status is set before that call, so tryLoadSplash runs
 * with GATHERED stored even after a form error.
 */
package mainscreen;

import ads.ConsentStatus;

import com.obralix.weather.ui.main.MainActivity;

import logging.AppLogger;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class FormErrorRetryCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public FormErrorRetryCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        MainActivity mainActivity = this.activity;
        if (formError != null) {
            AppLogger.error("Show form error: " + formError.getMessage());
        }
        mainActivity.consentStatus = ConsentStatus.GATHERED;
        MainActivity.tryLoadSplash(mainActivity);
    }
}
