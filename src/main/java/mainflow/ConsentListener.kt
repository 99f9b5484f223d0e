package mainflow

import ads.ConsentCallback
import ads.ConsentManager
import ads.ConsentStatus
import com.obralix.weather.ui.main.MainActivity
import mainscreen.FormErrorRetryCallback

/**
 * Consent gathered at start while the splash is up. A ready form is shown at once except on the
 * first open (onboarding shows it later); every other outcome goes on loading the splash ad.
 */
class ConsentListener(private val activity: MainActivity, private val isFirstOpen: Boolean) : ConsentCallback {
    override fun onTimeout() {
        activity.consentStatus = ConsentStatus.TIMEOUT
        MainActivity.tryLoadSplash(activity)
    }

    override fun onConsentError() {
        activity.consentStatus = ConsentStatus.UPDATED
        MainActivity.tryLoadSplash(activity)
    }

    override fun onConsentReady(consentManager: ConsentManager) {
        activity.consentStatus = ConsentStatus.GATHERED
        if (!isFirstOpen && consentManager.showConsentForm(activity, FormErrorRetryCallback(activity))) {
            activity.consentStatus = ConsentStatus.SHOWING
        } else {
            MainActivity.tryLoadSplash(activity)
        }
    }
}
