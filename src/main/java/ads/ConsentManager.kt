/*
 * Wraps the UMP consent flow in one process-wide object. requestConsent starts a 4-second timeout
 * and asks UMP for fresh consent info, and ConsentDialogCallback then either shows a ready form or
 * has loadConsentForm fetch one. The form is kept in consentForm until showConsentForm uses it
 * once. handler is shared with the callbacks, which clear it to cancel the timeout.
 */
package ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import ads.form.FormLoadCallback
import app.host.HostActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Stores the application context, so the shared instance does not keep the activity that created
 * it.
 */
class ConsentManager(context: Context) {
    @JvmField
    val context: Context

    // --- State
    @JvmField
    var formLoading = false
    /**
     * The loaded form, usable once; showConsentForm clears it after showing.
     */
    @JvmField
    var consentForm: ConsentForm? = null
    @JvmField
    val handler: Handler

    // --- Core consent info
    @JvmField
    val consentInfo: ConsentInformation
    val consentInformation: ConsentInformation get() = consentInfo
    /** The app preferences that hold "pref_consent_accepted". */
    val prefs get() = app.utils.PreferenceReader.getPrefs(context)

    /** Clears the stored consent information and the cached form. */
    fun resetConsentStatus() {
        consentInfo.reset()
        consentForm = null
    }

    init {
        this.context = context.applicationContext
        consentInfo = UserMessagingPlatform.getConsentInformation(context)
        handler = Handler(Looper.getMainLooper())
    }

    /**
     * Any earlier pending task is dropped before the new timeout is posted, so only one timeout
     * runs at a time. formLoading is reset, which lets this request load a form again.
     */
    fun requestConsent(activity: FragmentActivity, callback: ConsentCallback?) {
        val builder = ConsentRequestParameters.Builder()
        // The call only makes sure the ad manager's shared instance exists; its result is not
        // used.
        AdsManager2.getInstance()

        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(ConsentTimeoutTask(callback), 4_000)

        formLoading = false
        val applicationContext = activity.applicationContext
        val params = builder.build()
        consentInfo.requestConsentInfoUpdate(
            activity,
            params,
            ConsentDialogCallback(this, applicationContext, activity, callback),
            ConsentInfoUpdateListener(activity, callback, this)
        )
    }

    val isConsentRequired: Boolean
        get() = consentInfo.consentStatus == 2

    /** Preload nhẹ, không ép show */
    fun loadConsentForm(activity: FragmentActivity, callback: ConsentCallback?) {
        // Skips a second load while one is in flight, and any load when consent is not required.
        if (formLoading || !isConsentRequired) return
        Log.e("GoogleConsentManager", "START load ConsentForm")
        formLoading = true
        UserMessagingPlatform.loadConsentForm(activity.applicationContext, FormLoadCallback(this, activity, callback), ConsentFormLoadListener(activity, callback, this))
    }

    /**
     * Returns true only when a stored form was shown. Without a form, the listener is told at once
     * with null and a reload starts, so the listener must not be null on that path.
     */
    fun showConsentForm(activity: HostActivity, listener: ConsentForm.OnConsentFormDismissedListener?): Boolean {
        if (isConsentRequired && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            Log.e("GoogleConsentManager", "Show ConsentForm")
            consentForm ?: run {
                listener!!.onConsentFormDismissed(null)
                loadConsentForm(activity, null)
                return false
            }
            consentForm!!.show(activity, ConsentListenerForwarder(listener))
            consentForm = null
            return true
        }
        return false
    }

    companion object {
        @Volatile
        @JvmField
        var instance: ConsentManager? = null

        fun getInstance(context: Context): ConsentManager {
            // Double-checked locking on a volatile field creates a single instance even when
            // several threads ask at once.
            return instance ?: synchronized(this) {
                instance ?: ConsentManager(context).also { instance = it }
            }
        }
    }
}
