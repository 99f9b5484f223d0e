package ads.banner

import android.app.ProgressDialog
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.obralix.ads.models.AdLoadEvent
import com.obralix.ads.models.AdShowedEvent
import com.obralix.ads.models.AdsType
import com.obralix.ads.models.LoadingState
import com.obralix.weather.ui.main.MainActivity
import deferred.AdLogger

/**
 * The app-open ad, also shown as the splash ad (OPA) over a loading screen. Ids are tried in
 * order; after the last one fails the slot waits for the next [loadAd].
 */
class AppOpenAdWrapper(context: Context?, adIds: List<String>?, var activity: MainActivity?) :
    BaseAdWrapper(context ?: com.blankj.utilcode.util.Utils.getApp(), adIds.orEmpty()) {

    var appOpenAd: AppOpenAd? = null
    var loadingState = LoadingState.NONE
    var loadedAtMillis = 0L
    var isShowing = false
    /** Shown in place of the interstitial OPA; its show time then counts as the OPA's. */
    var interstitialMode = false
    /** Runs once the ad is closed. */
    var callback: (() -> Unit)? = null
    var progressDialog: ProgressDialog? = null
    var loadingFragment: Fragment? = null
    var loadingView: View? = null
    var imageRes = 0
    val fullScreenCallback = AppOpenFullScreenCallback(this)

    val loadEvent: AdLoadEvent get() = AdLoadEvent(AdsType.APP_OPEN_AD.value, "", currentAdId)
    val showEvent: AdShowedEvent get() = AdShowedEvent(AdsType.APP_OPEN_AD.value, "", currentAdId)

    fun isLoaded(): Boolean = appOpenAd != null

    /** The next untried id, or "" once every id has been tried. */
    override fun nextAdId(): String {
        if (adIndex >= adIds.size) return ""
        currentAdId = adIds[adIndex].replace("ADMOB_", "")
        return currentAdId
    }

    override fun loadAd() {
        if (loading || appOpenAd != null) return
        val ctx = context ?: return
        val id = nextAdId()
        if (id.isEmpty()) {
            adIndex = 0
            return
        }
        loading = true
        loadingState = LoadingState.NONE
        AdLogger.info("$logTag load id: $id")
        AppOpenAd.load(ctx, id, AdRequest.Builder().build(), AppOpenLoadCallback(this))
    }

    /** Tries the next id after a failure, or stops when none is left. */
    fun retryLoad() {
        loading = false
        if (adIndex < adIds.size) loadAd() else {
            adIndex = 0
            loadingState = LoadingState.FINISHED
        }
    }

    /** Shows the loaded ad over the loading screen. */
    suspend fun show(activity: MainActivity, showActivity: MainActivity) = ShowAsOpaCoroutine(this, activity, showActivity).run()

    /** The ad is gone: the loading screen is removed and the callback runs. */
    fun onFullScreenClosed() {
        isShowing = false
        loading = false
        appOpenAd = null
        try {
            progressDialog?.dismiss()
            loadingFragment?.let { it.parentFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        } catch (e: Exception) {
            AdLogger.logException(e)
        }
        progressDialog = null
        loadingFragment = null
        callback?.invoke()
    }

    fun reset() {
        loading = false
        isShowing = false
        appOpenAd = null
        loadedAtMillis = 0L
        loadingState = LoadingState.NONE
    }

    override fun releaseAd() {
        appOpenAd = null
    }

    override fun destroy() {
        reset()
        super.destroy()
    }
}
