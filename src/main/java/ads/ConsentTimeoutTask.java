/*
 * Logs a consent timeout and, when a callback is present, notifies it through onTimeout.
 */
package ads;

import android.util.Log;

public final class ConsentTimeoutTask implements Runnable {
    public final ConsentCallback callback;

    public ConsentTimeoutTask(ConsentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Log.e("GoogleConsentManager", "mHandler Consent timeout");
        if (callback != null) callback.onTimeout();
    }
}
