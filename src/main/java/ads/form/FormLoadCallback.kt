package ads.form

import ads.ConsentCallback
import ads.ConsentManager
import ads.DelayedAction
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform

/** The consent form loaded: it is kept for showConsentForm and the caller is told it is ready. */
class FormLoadCallback(
    private val manager: ConsentManager,
    private val activity: FragmentActivity,
    private val callback: ConsentCallback?
) : UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        manager.formLoading = false
        manager.consentForm = consentForm
        Log.e("GoogleConsentManager", "ConsentForm loaded")
        if (activity.isDestroyed || callback == null) return
        // The timeout task must not report as well.
        manager.handler.removeCallbacksAndMessages(null)
        // Readiness is reported only while resumed; otherwise it is retried 250 ms later.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            callback.onConsentReady(manager)
        } else {
            manager.handler.postDelayed(DelayedAction(0, callback, manager), 250)
        }
    }
}
