/*
 * Base for ad wrappers that hold a list of ad unit ids, choose the current one, gate new loads and
 * report clicks. canLoad checks its preconditions in order and may itself trigger loadAd, pauseAll
 * or trimAll. trimAll and pauseAll reset the loading flags before notifying holders. destroy tears
 * down the subclass state, flags, pending handler work, the ad, its container and the holder map.
 */
package ads.banner

import ads.AdsManager2
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.obralix.ads.models.AdClickedEvent
import com.obralix.firebase_events.models.ClickAdEv
import app.state.AnalyticsHelper
import deferred.AdLogger

/**
 * Shared loading and click-reporting logic for ad wrappers.
 */
abstract class BaseAdWrapper(
    context: Context,
    adIds: List<String>,
) : AdWrapperRegistry() {

	val context: Context? = context
	var logTag: String = "[" + javaClass.getSimpleName() + "] -- "
	var adContainer: ViewGroup? = null

	/**
	 * canLoad reads both flags: trimAll clears both, and pauseAll clears loading and sets
	 * refreshPending.
	 */
	var loading: Boolean = false
	var refreshPending: Boolean = false
	var shownAtMillis: Long = 0L
	val adIds: ArrayList<String> = ArrayList(adIds)
	var currentAdId: String = ""
	val mainHandler: Handler = Handler(Looper.getMainLooper())
	var adIndex: Int = 0

	abstract fun loadAd()
	abstract fun releaseAd()

	open fun onPrepare() {
	}

	open fun retryLater() {
	}

	open fun onDestroyed() {
	}

	open fun onRetry() {
	}

	final override fun trimAll(level: Int) {
		loading = false
		// loading was just set to false, so refreshPending becomes false too.
		refreshPending = loading
		super.trimAll(level)
	}

	final override fun pauseAll() {
		loading = false
		refreshPending = true
        super.pauseAll()
	}

	/** Extra teardown of a subclass, run first by [destroy]. */
	open fun destroy2() {
	}

	open fun destroy() {
		AdLogger.info(logTag + " Destroy Ad")
		destroy2()
		loading = false
		refreshPending = loading
		shownAtMillis = 0L
		// A null token removes every pending callback and message posted to this handler.
		mainHandler.removeCallbacksAndMessages(null)
		onDestroyed()
		releaseAd()
		adContainer?.removeAllViews()
		adContainer = null
		wrappers.clear()
	}

	/**
	 * A set loading flag calls retryLater before the failed-id check runs, and a set
	 * refreshPending runs loadAd then pauseAll instead of a new request. Only when every check
	 * passes and the network is connected does it return true.
	 */
	fun canLoad(): Boolean {
		if (!AdsManager2.getInstance().canRequestAds()) {
			return false
		}
		if (context == null) {
			return false
		}
		if (loading) {
			retryLater()
			return false
		}
		if (AdsManager2.getInstance().hasJustFailed(currentAdId)) {
			AdLogger.error(logTag + " RETURN because this id just failed to load\nid: " + currentAdId)
			trimAll(-101)
			return false
		}
		if (refreshPending) {
			loadAd()
			pauseAll()
			return false
		}
		if (!NetworkUtils.isConnected()) {
			return false
		}
		return true
	}

	fun setAdIds(ids: List<String>) {
		adIds.clear()
		adIds.addAll(ids)
	}

	open fun nextAdId(): String {
		// An empty list returns an empty string and leaves currentAdId unchanged.
		if (adIds.isEmpty()) return ""

		// With ids [a, b], adIndex 2 wraps to 0 and selects a.
		if (adIndex >= adIds.size) {
			adIndex = 0
		}
		val id = adIds[adIndex]
		// The prefix is stripped, so "ADMOB_x" becomes "x".
		currentAdId = id.replace("ADMOB_", "")
		return currentAdId
	}

	fun reportClick(adType: String) {
		val acts = ActivityUtils.getActivityList()
		var screenName: String? = null

		for (i in acts.indices.reversed()) {
			val act = acts[i]
			if (act is ScreenNamed) {
				screenName = (act as ScreenNamed).getScreenName()
				break
			}
		}
		if (screenName != null) {
			val duration = if (shownAtMillis > 0L) (((SystemClock.elapsedRealtime() - shownAtMillis) / 1000L)).toInt() else 0
            val adsManager = AdsManager2.Companion.getInstance()
			val event = AdClickedEvent(adType, screenName, duration)
			if (adsManager.analyticsListener != null) {
				val ev = ClickAdEv(event.adType, event.screenName, event.duration)
				AnalyticsHelper.logEvent("click_ad_ev", ev.toBundle(), AnalyticsHelper.eventConfigs.clickAdEvEnable)
			}
		}
	}
}
