package ads;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import consent.ConsentError;
import consent.ConsentInformation;

public final class ConsentInfoUpdateListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final FragmentActivity activity;
    public final ConsentManager consentManager;
    public final ConsentCallback callback;

    public ConsentInfoUpdateListener(FragmentActivity activity, ConsentCallback callback, ConsentManager consentManager) {
        this.activity = activity;
        this.consentManager = consentManager;
        this.callback = callback;
    }

    @Override
    public final void onConsentInfoUpdateFailure(ConsentError formError) {
        Log.e("GoogleConsentManager", "requestConsentError:\nErrorCode: " + formError.errorCode +
                " \nErrorMsg: " + formError.message);
        // Once the activity is destroyed, the error is only logged and no callback runs.
        if (!activity.isDestroyed()) {
            // Drops every pending callback and message on the consent handler, so nothing queued
            // fires after the error is reported.
            consentManager.handler.removeCallbacksAndMessages(null);
            callback.onConsentError();
        }
    }
}
