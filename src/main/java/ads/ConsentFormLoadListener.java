package ads;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import consent.ConsentError;
import consent.ConsentFormLoadCallback;

public final class ConsentFormLoadListener implements ConsentFormLoadCallback {
    public final ConsentManager consentManager;
    public final FragmentActivity activity;
    public final ConsentCallback callback;

    public ConsentFormLoadListener(FragmentActivity activity, ConsentCallback callback, ConsentManager consentManager) {
        this.consentManager = consentManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormLoadFailure(ConsentError formError) {
        // The loading flag is cleared even when the activity is already destroyed.
        consentManager.formLoading = false;
        Log.e("GoogleConsentManager", "load ConsentForm error: " + formError.message);
        if (!activity.isDestroyed()) {
            // Pending consent handler work is dropped before the error is reported, so nothing
            // queued fires afterwards.
            consentManager.handler.removeCallbacksAndMessages(null);
            if (callback != null) {
                callback.onConsentError();
            }
        }
    }
}
