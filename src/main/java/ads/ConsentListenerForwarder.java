/*
 * Wraps a consent form dismissal listener and forwards each dismissal, with its FormError, to it;
 * a null delegate turns dismissals into no-ops.
 */
package ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentListenerForwarder implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentForm.OnConsentFormDismissedListener delegate;

    public ConsentListenerForwarder(ConsentForm.OnConsentFormDismissedListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ConsentForm.OnConsentFormDismissedListener target = delegate;
        if (target != null) {
            target.onConsentFormDismissed(formError);
        }
    }
}
