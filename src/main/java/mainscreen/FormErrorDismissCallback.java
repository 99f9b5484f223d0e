/*
 * Handles dismissal of a UMP consent form. It logs any form error, then always calls
 * initializeAdsSdk(false) on the main activity, whether or not the form failed.
 */
package mainscreen;

import com.obralix.weather.ui.main.MainActivity;

import logging.AppLogger;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class FormErrorDismissCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public FormErrorDismissCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            AppLogger.error("Show form error: " + formError.getMessage());
        }
        this.activity.initializeAdsSdk(false);
    }
}
