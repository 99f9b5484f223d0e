package app.location2

import android.content.Context
import android.os.Build
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obralix.weather.BaseApplication
import com.obralix.weather.ui.main.MainActivity
import ads.AdsManager2
import ads.AdsManager2 as AppStateManager
import app.locale.LocaleChangeReceiver as LocaleChangedReceiver
import logging.AppLogger

class ActionRunnable(
    private val target: Any,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (target as LocationProvider).let { provider ->
                    // Location updates did not arrive in time: stop listening for them
                    provider.updateCallback?.let {
                        provider.client.removeLocationUpdates(it)
                    }
                    // The callback is dropped after it is removed, so nothing can remove it a
                    // second time or keep receiving updates.
                    provider.updateCallback = null
                    // Only a request that is still pending (requestId not null) is reported as a
                    // failed second attempt, and step 2 is logged with a fixed 10000 ms rather
                    // than a measured time.
                    provider.requestId?.let { requestId ->
                        provider.onSecondAttemptFailed(requestId, "[2] Request updates but timeout! - ")
                        LocationProvider.logStepDuration(
                            10000L,
                            2,
                            false
                        )
                    }

                }
            }
            1 -> {
                (target as BaseApplication).apply {
                    AppStateManager.getInstance().init(this)
                    FirebaseCrashlytics.getInstance().setCustomKey("device_type", "mobile")
                    // Each receiver is registered in its own try, so if the first registration
                    // fails the locale receiver is still registered; errors are logged, not
                    // thrown.
                    try {
                        val filter = IntentFilter("ACTION_REFRESH_APPLICATION_INSTANCE")
                        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter)
                    } catch (e: Exception) {
                        AppLogger.logException(e)
                    }
                    try {
                        val filter = IntentFilter("android.intent.action.LOCALE_CHANGED")
                        // The overload that takes RECEIVER_NOT_EXPORTED exists only from API 33,
                        // so older devices use the two-argument call.
                        if (Build.VERSION.SDK_INT >= 33) applicationContext.registerReceiver(LocaleChangedReceiver(), filter, Context.RECEIVER_NOT_EXPORTED) else applicationContext.registerReceiver(LocaleChangedReceiver(), filter)
                    } catch (e: Exception) {
                        AppLogger.logException(e)
                    }
                }
            }
            else -> {
                (target as MainActivity).apply {
                    // The exit banner is fetched and loaded only while appOpenAd is still null and
                    // ads are allowed, so it happens once per activity; showInterstitialAd is
                    // called whether or not canShowAds holds.
                    if (canShowAds() && appOpenAd == null) {
                        appOpenAd = AdsManager2.getInstance().bannerExitDialog
                        appOpenAd?.loadBottomBanner(null)
                    }
                    showInterstitialAd()

                    if (canShowAds()) {
                        AdsManager2.getInstance().showNativeAdDialog(null)
                    }
                }
            }
        }
    }
}
