package mainflow

import ads.ConsentCallback
import ads.ConsentManager
import ads.ConsentStatus
import com.obralix.weather.ui.main.MainActivity

/**
 * Consent gathered again after the network came back: the form is offered when it is due,
 * otherwise the ads SDK starts if ads may be requested.
 */
class ConsentGatherListener(private val activity: MainActivity) : ConsentCallback {
    override fun onTimeout() {
        activity.consentStatus = ConsentStatus.TIMEOUT
        activity.initializeAdsSdk(false)
    }

    override fun onConsentError() {
        activity.consentStatus = ConsentStatus.UPDATED
        activity.initializeAdsSdk(false)
    }

    override fun onConsentReady(consentManager: ConsentManager) {
        activity.consentStatus = ConsentStatus.GATHERED
        if (activity.shouldShowConsentForm()) activity.tryShowConsentForm() else activity.initializeAdsSdk(false)
    }
}
