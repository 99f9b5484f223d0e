/*
 * Handles a failed consent form load by clearing the manager's loading flag and logging the
 * message. If the activity still exists, it also drops all pending work on the manager's handler
 * and reports an error to the callback, when there is one.
 */
package ads;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final ConsentManager consentManager;
    public final FragmentActivity activity;
    public final ConsentCallback callback;

    public ConsentFormLoadListener(FragmentActivity activity, ConsentCallback callback, ConsentManager consentManager) {
        this.consentManager = consentManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        // The flag is cleared before the destroyed check, so it is reset even when the activity
        // has gone.
        consentManager.formLoading = false;
        Log.e("GoogleConsentManager", "load ConsentForm error: " + formError.getMessage());
        if (!activity.isDestroyed()) {
            // Passing null removes every callback and message queued on that handler, so none of
            // them runs after the error is reported.
            consentManager.handler.removeCallbacksAndMessages(null);
            if (callback != null) {
                callback.onConsentError();
            }
        }
    }
}
