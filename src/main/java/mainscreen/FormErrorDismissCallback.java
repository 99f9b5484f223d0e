package mainscreen;

import com.obralix.weather.ui.main.MainActivity;

import logging.AppLogger;

import consent.ConsentForm;
import consent.FormError;

/**
 * A form error is only logged. The ads SDK is initialised with false whether or not an error
 * occurred.
 */
public final class FormErrorDismissCallback implements ConsentForm.ConsentFormDismissListener {
    public final MainActivity activity;

    public FormErrorDismissCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(FormError formError) {
        if (formError != null) {
            AppLogger.error("Show form error: " + formError.message);
        }
        this.activity.initializeAdsSdk(false);
    }
}
