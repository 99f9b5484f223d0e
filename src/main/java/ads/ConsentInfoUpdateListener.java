/*
 * Handles a failed consent information update by logging its error code and message. If the
 * activity still exists, it cancels everything queued on the manager's handler and reports an
 * error to the callback.
 */
package ads;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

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
    public final void onConsentInfoUpdateFailure(FormError formError) {
        Log.e("GoogleConsentManager", "requestConsentError:\nErrorCode: " + formError.getErrorCode() +
                " \nErrorMsg: " + formError.getMessage());
        if (!activity.isDestroyed()) {
            consentManager.handler.removeCallbacksAndMessages(null);
            // Unlike the form load listener, there is no null check here, so this listener needs a
            // non-null callback.
            callback.onConsentError();
        }
    }
}
