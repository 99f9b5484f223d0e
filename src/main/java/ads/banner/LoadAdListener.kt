/*
 * Receives the ad callbacks for one native ad request and forwards them to its
 * NativeAdViewWrapper. A click tears down the shown ad and schedules a follow-up run. A load
 * failure marks the id as failed and runs the wrapper's fallback on the main thread.
 */
package ads.banner

import ads.AdsManager2
import android.content.Context
import android.os.Looper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import deferred.AdLogger
import app.home.callbacks.RetryRunnable as ClickResetRunnable

class LoadAdListener(
    private val wrapper: NativeAdViewWrapper,
    private val adsId: String,
    private val context: Context
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        // resetState empties mainHandler before anything is queued, so the delayed runnable posted
        // at the end is the only pending task.
        wrapper.run {
            resetState()
            reportClick("native")
            loading = false
            refreshPending = false

            onDestroyed()
            mainHandler.postDelayed(ClickResetRunnable(2, this, this@LoadAdListener.context), 1000L)
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        AdLogger.warn("${wrapper.logTag} ${loadAdError.message}")
        AdsManager2.get().markFailed(adsId)
        // onLoadFailed touches views, so off the main thread it is posted to mainHandler instead
        // of being called directly.
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (isMainThread) {
            wrapper.onLoadFailed(context, loadAdError.code)
        } else {
            wrapper.mainHandler.post(LoadFailedRunnable(wrapper, context, loadAdError))
        }
    }

}
