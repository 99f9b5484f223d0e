/*
 * Serves as two unrelated callbacks, and the role fixes what the three untyped fields must hold.
 * As the UMP consent-info success listener, owner is the ConsentManager, target the
 * FragmentActivity and extra the ConsentCallback. As a dialog button callback, owner is a
 * Ref.BooleanRef, context an Activity, target the DialogCallbacks and extra the screen name. A
 * field of the wrong type fails its cast.
 */
package ads

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.android.ump.ConsentInformation
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import com.afollestad.materialdialogs.DialogAction
import app.analytics.RateDialogEvents as SessionTracker
import app.notification2.logShowRateDialog
import app.permission.DialogCallbacks
import app.state.AnalyticsHelper
import app.utils.PreferenceReader
import com.obralix.firebase_events.models._ClickBtnEv
import kotlin.jvm.internal.Ref

class ConsentDialogCallback(
    @JvmField val owner: Any?,
    @JvmField val context: Context,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, AlertDialog2.SingleButtonCallback {
    override fun onConsentInfoUpdateSuccess() {
        val owner = owner as ConsentManager
        val status = owner.consentInfo.consentStatus
        val consentInformation = owner.consentInfo
        Log.e("GoogleConsentManager", "\nconsentStatus = $status \ncanRequestAds: ${consentInformation.canRequestAds()}")
        // Status 1 stores consent as accepted and status 2 (isConsentRequired) as not accepted.
        // Any other status leaves the stored value unchanged.
        if (consentInformation.consentStatus == 1) {
            PreferenceReader.putBoolean(context, "pref_consent_accepted", true)
        } else if (owner.isConsentRequired) {
            PreferenceReader.putBoolean(context, "pref_consent_accepted", false)
        }

        val consentCallback = extra as ConsentCallback?
        val activity = target as FragmentActivity
        if (owner.isConsentRequired) {
            // A destroyed activity gets no callback, and formLoading is not reset either.
            if (activity.isDestroyed) return

            owner.formLoading = false

            if (owner.consentForm != null) {
                Log.e("GoogleConsentManager", "ConsentForm is ready -> Show immediate")
                // Clears the 4-second timeout posted by requestConsent, so it cannot also fire
                // once the form is ready.
                owner.handler.removeCallbacksAndMessages(null)
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    consentCallback!!.onConsentReady(owner)
                } else {
                    // Not yet resumed: onConsentReady is retried after 250 ms through
                    // DelayedAction type 0.
                    owner.handler.postDelayed(DelayedAction(0, consentCallback, owner), 250)
                }
            } else {
                // The timeout stays pending while the form loads.
                owner.loadConsentForm(activity, consentCallback)
            }
        } else {
            if (activity.isDestroyed) return

            owner.handler.removeCallbacksAndMessages(null)
            // Consent not required takes the error path, which tells the caller there is no form
            // to show.
            consentCallback!!.onConsentError()
        }
    }

    /**
     * The button handler: it clears the shared flag, stores 6 as the rate dialog count and
     * dismisses the dialog's owner.
     */
    override fun onClick(dialog: AlertDialog2, action: DialogAction) {
        (owner as Ref.BooleanRef).element = false
        val activity = context as Activity
        PreferenceReader.putInt(activity, "PREF_RATE_DIALOG_COUNT", 6)
        (target as DialogCallbacks).onDismissed()

        // With no session start recorded, the clock starts now, so the reported duration is 0.
        if (SessionTracker.startTime == 0L) {
            SessionTracker.startTime = SystemClock.elapsedRealtime()
        }
        // Whole seconds since the session start, truncated: 12500 ms gives 12.
        val seconds = ((SystemClock.elapsedRealtime() - SessionTracker.startTime) / 1000).toInt()
        AnalyticsHelper.trackClickEvent(_ClickBtnEv("Dislike", (extra as String?).orEmpty(), "Rate", seconds))
        logShowRateDialog(activity, "NoT")
    }
}
