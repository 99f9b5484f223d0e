/*
 * Holds the app-wide ad state: the ad unit ids, the ad objects built from them, and the switches
 * that gate each ad type. init reads the bundled admob and fan id files and the stored remote
 * list, and AdsIdMerger merges them into adsIds. mixCustomAdsIds can patch adsIds per type, and
 * applyAdsIds pushes each change into the ad objects that already exist. Ad objects are created
 * lazily by the getters and show methods, only while isAdsEnabled and the per-type switch allow
 * it. releaseByTag, releaseInterstitialOpa and destroyRewardedInterstitialAds tear them down. init
 * must run first, because the config setters and the ad getters return early without an
 * application.
 */
package ads

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import app.analytics.AdEventListener
import app.helper.LogTagMarker
import app.onboarding.SearchResultListener
import app.state.AdShowCounter
import app.state.AnalyticsHelper
import app.utils.CollectionUtils
import app.utils.PreferenceReader
import ads.banner.AppOpenAdWrapper
import ads.banner.BannerAd
import ads.banner.InterstitialAdManager
import ads.banner.InterstitialOpaAd
import ads.banner.NativeAdViewWrapper
import ads.ids.AdsIdMerger
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.obralix.ads.models.AdClickedEvent
import com.obralix.ads.models.AdLoadEvent
import com.obralix.firebase_events.models.ClickAdEv
import com.obralix.ads.models.AdShowedEvent
import com.obralix.ads.models.AdsId
import com.obralix.ads.models.AdsState
import com.obralix.ads.models.AdsType
import com.obralix.ads.models.CountingState
import com.obralix.ads.models.LoadingState
import com.obralix.ads.models.NativeAdType
import com.obralix.firebase_events.models.LoadAdEv
import com.obralix.firebase_events.models.ShowAdEv
import com.obralix.weather.BaseApplication
import com.obralix.weather.ui.main.MainActivity
import deferred.AdLogger
import org.json.JSONObject

/**
 * Used through the shared instance from the companion getInstance, which keeps the Application and
 * the live ad objects in plain fields for the life of the process.
 */
@SuppressLint("StaticFieldLeak")
class AdsManager2 {
    /**
     * Set by init only while still null, so a later init with another Application keeps the first
     * one.
     */
    @JvmField
    var application: Application? = null
    /**
     * The merged ids in force. mergeAll builds them from admobIds, fanIds and adsIdList, and
     * mixCustomAdsIds then replaces single types in place.
     */
    @JvmField
    var adsIds: AdsId? = null
    /**
     * Parsed from the bundled admob_ids.json, and read only while still null.
     */
    @JvmField
    var admobIds: AdsId? = null
    /**
     * Parsed from the bundled fan_ids.json, and read only while still null.
     */
    @JvmField
    var fanIds: AdsId? = null
    @JvmField
    var adsState = AdsState.NONE

    @JvmField
    var appOpenAd: AppOpenAdWrapper? = null
    @JvmField
    var bannerBottom: BannerAd? = null
    @JvmField
    var bannerEmptyScreen: BannerAd? = null
    @JvmField
    var nativeAdDialog: NativeAdViewWrapper? = null
    @JvmField
    var bannerExitDialog: BannerAd? = null
    @JvmField
    var bannerNewsDialog: BannerAd? = null
    @JvmField
    var interstitialAd: InterstitialAdManager? = null
    @JvmField
    var interstitialGiftAd: InterstitialAdManager? = null
    @JvmField
    var interstitialOpaAd: InterstitialOpaAd? = null

    /**
     * The remote list as split by parseIds. While it is empty, isAdsEnabled is false and no ad
     * object is created.
     */
    @JvmField
    var adsIdList: List<String> = arrayListOf()

    /**
     * Stores the remote list in preferences under "ads_id_list", so the next init can restore it
     * before any remote fetch. It rebuilds adsIds only when at least one bundled id file has been
     * parsed.
     */
    fun setAdsIdListConfig(adsIdListConfig: String): AdsManager2? {
        AdLogger.log("\n---------------\nadsIdListConfig: $adsIdListConfig\n---------------")
        when {
            // Empty config is ignored, so the previously stored list and adsIds stay as they are.
            TextUtils.isEmpty(adsIdListConfig) -> return instance
            application == null -> return instance
            else -> {
                PreferenceReader.putString(application!!, "ads_id_list", adsIdListConfig)
                adsIdList = parseIds(adsIdListConfig)

                // Without admobIds or fanIds there is nothing to merge. The new list is still kept
                // for the merge in loadAdsIdsFromFiles.
                if (admobIds != null || fanIds != null) {
                    adsIds = AdsIdMerger.mergeAll(admobIds, fanIds, adsIdList)
                    applyAdsIds()
                }
            }
        }
        return instance
    }

    /**
     * Safe to call more than once: after adsIds has been built, a later call only fills
     * application if it was still null. Any exception is printed and swallowed, and the instance
     * is still returned.
     */
    fun init(app: Application): AdsManager2? {
        try {
            if (application == null) {
                this.application = app
            }
            if (adsIds == null) {
                // Utils.init comes before the preference read, so the utility library has the
                // Application when the stored list and bundled files are read.
                Utils.init(app)
                val adsIdsConfig = PreferenceReader.getString(application, "ads_id_list", "")
                adsIdList = parseIds(adsIdsConfig)
                loadAdsIdsFromFiles()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return instance
    }

    /**
     * Resets every loading and showing flag before destroy, and also clears the OPA handler. No
     * queued retry can then run on the discarded object after the field is nulled.
     */
    fun releaseInterstitialOpa() {
        interstitialOpaAd?.apply {
            cancelPending()
            countingState = CountingState.NONE
            loadingState = LoadingState.NONE
            showing = false
            retryPending = false
            destroy()
            ad = null
            handler.removeCallbacksAndMessages(null)
            interstitialOpaAd = null
        }
    }

    /**
     * Frees the screen-bound ads, but only for the screen that set activeTag. appOpenAd and
     * interstitialOpaAd are left alone.
     */
    fun releaseByTag(tag: String) {
        // skipNext is a one-shot guard: the first release after it is set is swallowed, and it
        // clears itself.
        if (skipNext) {
            skipNext = false
            return
        }
        // TextUtils.equals treats two nulls as equal, so a null tag matches while activeTag is
        // still null.
        if (TextUtils.equals(activeTag, tag)) {
            timer = null

            bannerBottom?.also {
                it.destroy()
                bannerBottom = null
            }

            bannerEmptyScreen?.also {
                it.destroy()
                bannerEmptyScreen = null
            }

            bannerExitDialog?.also {
                it.destroy()
                bannerExitDialog = null
            }

            bannerNewsDialog?.also {
                it.destroy()
                bannerNewsDialog = null
            }

            nativeAdDialog?.also {
                it.destroy()
                nativeAdDialog = null
            }

            // The interstitial managers are reset rather than destroyed. Queued retries are
            // dropped, the ad and its gift views are released, and the index and retry counters go
            // back to 0.
            interstitialAd?.also {
                it.mainHandler.removeCallbacksAndMessages(null)
                it.interstitialAd = null
                it.retryCount = 0
                it.adIndex = 0
                it.loading = false
                it.giftViews.clear()
                interstitialAd = null
            }

            interstitialGiftAd?.also {
                it.mainHandler.removeCallbacksAndMessages(null)
                it.interstitialAd = null
                it.retryCount = 0
                it.adIndex = 0
                it.loading = false
                it.giftViews.clear()
                interstitialGiftAd = null
            }
        }
    }

    /**
     * Set to true to keep the next releaseByTag from freeing the ads.
     */
    @JvmField
    var skipNext = false

    /**
     * The tag of the screen that owns the current ads; releaseByTag compares against it.
     */
    @JvmField
    var activeTag: String? = null
    @JvmField
    var timer: onboarding.MainAdsInitListener? = null

    /**
     * Uses the last path segment as the ad name. "ads/banner/home" gives "home" and "ads/" gives
     * "ads". A bare "/" splits into only empty parts, so the whole path is kept.
     */
    fun newAdLoader(path: String, adProvider: String): AdRevenueListener {
        var adName = path
        if (path.contains("/")) {
            val pathArr = path.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            adName = if (pathArr.size > 0) {
                val name = pathArr[pathArr.size - 1]
                if (name.isNotEmpty()) {
                    name
                } else {
                    path
                }
            } else {
                path
            }
        }
        return AdRevenueListener(this, adName, adProvider)
    }

    @JvmField
    var analyticsListener: AdEventListener? = null

    @JvmField
    var adsCallback: LogTagMarker? = null

    /**
     * The listener only gates logging and is never called here. The event is sent through
     * AnalyticsHelper with its own enable flag.
     */
    fun logLoadAdEvent(event: AdLoadEvent) {
        analyticsListener?.apply {
            AnalyticsHelper.logEvent(
                "load_ad_ev",
                LoadAdEv(event.adType, event.action).toBundle(),
                AnalyticsHelper.eventConfigs.loadAdEvEnable
            )
        }
    }

    fun logClickAdEvent(event: AdClickedEvent) {
        analyticsListener?.apply {
            AnalyticsHelper.logEvent(
                "click_ad_ev",
                ClickAdEv(event.adType, event.screenName, event.duration).toBundle(),
                AnalyticsHelper.eventConfigs.clickAdEvEnable
            )
        }
    }

    /**
     * Each shown ad also bumps a stored counter that AdShowCounter receives. With nothing stored,
     * the default of -1 makes the first count 0; a stored 4 becomes 5.
     */
    fun logShowAdEvent(event: AdShowedEvent) {
        analyticsListener?.apply {
            AnalyticsHelper.logEvent(
                "show_ad_ev",
                ShowAdEv(event.adType, event.result).toBundle(),
                AnalyticsHelper.eventConfigs.showAdEvEnable
            )

            // tracking ad showed count
            BaseApplication.instance?.let { app ->
                val count = PreferenceReader.getInt(app, "PREF_AD_SHOWED_COUNT", -1).toInt() + 1

                PreferenceReader.putInt(app, "PREF_AD_SHOWED_COUNT", count)
                AdShowCounter.trackShowedCount(count)
            }
        }
    }

    /**
     * Pushes adsIds into the ad objects that already exist. Those created later read the ids in
     * their constructors. nativeAdDialog is not updated here; it takes its ids only when
     * showNativeAdDialog creates it.
     */
    fun applyAdsIds() {
        adsIds?.also { ids ->
            bannerBottom?.setAdIds(ids.banner_bottom.orEmpty())
            // orEmpty hands banners an empty list when a type has no ids, so the old ids are
            // replaced even then.
            bannerEmptyScreen?.setAdIds(ids.banner_empty_screen.orEmpty())
            bannerExitDialog?.setAdIds(ids.banner_exit_dialog.orEmpty())
            bannerNewsDialog?.setAdIds(ids.banner_news_dialog.orEmpty())

            // A null interstitial list leaves the old ids in place. Otherwise the list is replaced
            // and adCount is kept equal to its size, e.g. three ids give adCount 3.
            interstitialAd?.also { ad ->
                val adIds = ids.interstitial
                adIds?.also {
                    ad.adIds.clear()
                    ad.adIds.addAll(it)
                    ad.adCount = ad.adIds.size
                }
            }

            interstitialGiftAd?.also { ad ->
                val adIds = ids.interstitial_gift
                adIds?.also {
                    ad.adIds.clear()
                    ad.adIds.addAll(it)
                    ad.adCount = ad.adIds.size
                }
            }

            // The OPA ad takes the list as is, including null.
            interstitialOpaAd?.also { ad ->
                val adIds = ids.interstitial_opa
                ad.adIds = adIds
            }

            // The app open ad gets an empty list instead of null, like the banners.
            appOpenAd?.also { ad ->
                val adIds = ids.app_open_ad
                ad.setAdIds(adIds.orEmpty())
            }
        }
    }

    /**
     * Custom ids per type, added to across calls and never cleared, so a type set by an earlier
     * config keeps its ids.
     */
    @JvmField
    val customAdsIdMap = HashMap<AdsType, List<String>>()
    /**
     * Reads a JSON object whose keys are ad type values and whose values are comma-separated id
     * strings. Each valid type is merged over the bundled ids into adsIds, one type at a time.
     */
    fun mixCustomAdsIds(adsIdsConfig: String) {
        if (TextUtils.isEmpty(adsIdsConfig) || application == null) return

        try {
            val json = JSONObject(adsIdsConfig)
            val iterator = json.keys()

            while (iterator.hasNext()) {
                val key = iterator.next()
                // Keys are matched ignoring case, e.g. "BANNER_BOTTOM" matches the banner_bottom
                // value. Unknown keys are skipped.
                val type = when {
                    key.equals(AdsType.BANNER_BOTTOM.value, true) -> AdsType.BANNER_BOTTOM
                    key.equals(AdsType.BANNER_EXIT_DIALOG.value, true) -> AdsType.BANNER_EXIT_DIALOG
                    key.equals(AdsType.BANNER_EMPTY_SCREEN.value, true) -> AdsType.BANNER_EMPTY_SCREEN
                    key.equals(AdsType.BANNER_NEWS_DIALOG.value, true) -> AdsType.BANNER_NEWS_DIALOG
                    key.equals(AdsType.NATIVE_AD_DIALOG.value, true) -> AdsType.NATIVE_AD_DIALOG
                    key.equals(AdsType.INTERSTITIAL.value, true) -> AdsType.INTERSTITIAL
                    key.equals(AdsType.INTERSTITIAL_OPA.value, true) -> AdsType.INTERSTITIAL_OPA
                    key.equals(AdsType.INTERSTITIAL_GIFT.value, true) -> AdsType.INTERSTITIAL_GIFT
                    key.equals(AdsType.APP_OPEN_AD.value, true) -> AdsType.APP_OPEN_AD
                    else -> null
                }

                // A value that parses to no ids is not stored, so the earlier custom ids of that
                // type stay. An exception stops the loop, but entries already stored are kept.
                if (type != null && !CollectionUtils.isEmpty(parseIds(json.getString(key)))) {
                    customAdsIdMap[type] = parseIds(json.getString(key))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (customAdsIdMap.isNotEmpty()) {
            for (key in customAdsIdMap.keys) {
                customAdsIdMap[key]?.let {
                    val ids = adsIds
                    val admobAdsIds = admobIds
                    val fanAdsIds = fanIds

                    // Nothing is patched while adsIds is still null. The custom ids are not merged
                    // later by themselves; they are applied again only by another mixCustomAdsIds
                    // call.
                    if (ids != null && key != null && !CollectionUtils.isEmpty(it)) {
                        AdLogger.log("mixCustomAdsIdConfig - ${key.value}")

                        when (key) {
                            AdsType.BANNER_BOTTOM -> ids.banner_bottom =
                                AdsIdMerger.mergeIds(admobAdsIds?.banner_bottom, fanAdsIds?.banner_bottom, it)
                            AdsType.BANNER_EXIT_DIALOG -> ids.banner_exit_dialog =
                                AdsIdMerger.mergeIds(admobAdsIds?.banner_exit_dialog, fanAdsIds?.banner_exit_dialog, it)
                            AdsType.BANNER_EMPTY_SCREEN -> ids.banner_empty_screen =
                                AdsIdMerger.mergeIds(admobAdsIds?.banner_empty_screen, fanAdsIds?.banner_empty_screen, it)
                            AdsType.BANNER_NEWS_DIALOG -> ids.banner_news_dialog =
                                AdsIdMerger.mergeIds(admobAdsIds?.banner_news_dialog, fanAdsIds?.banner_news_dialog, it)
                            AdsType.NATIVE_AD_DIALOG -> ids.native_ad_dialog =
                                AdsIdMerger.mergeIds(admobAdsIds?.native_ad_dialog, fanAdsIds?.native_ad_dialog, it)

                            AdsType.INTERSTITIAL_OPA -> ids.interstitial_opa =
                                AdsIdMerger.mergeIds(admobAdsIds?.interstitial_opa, fanAdsIds?.interstitial_opa, it)
                            AdsType.INTERSTITIAL -> ids.interstitial =
                                AdsIdMerger.mergeIds(admobAdsIds?.interstitial, fanAdsIds?.interstitial, it)
                            AdsType.INTERSTITIAL_GIFT -> ids.interstitial_gift =
                                AdsIdMerger.mergeIds(admobAdsIds?.interstitial_gift, fanAdsIds?.interstitial_gift, it)
                            AdsType.APP_OPEN_AD -> ids.app_open_ad =
                                AdsIdMerger.mergeIds(admobAdsIds?.app_open_ad, fanAdsIds?.app_open_ad, it)
                            else -> Unit
                        }
                    }
                }
            }
            // Runs whenever any custom ids exist. applyAdsIds does nothing if adsIds is null.
            applyAdsIds()
        }
    }

    /**
     * Reads each bundled id file only while its parsed result is still null. The merge runs only
     * when the remote list is non-empty, so an empty list leaves adsIds null.
     */
    fun loadAdsIdsFromFiles() {
        if (application == null) return

        var config: String? = ""
        var adIds = false
        // The first two tests compare constants and always pass, so this branch runs exactly when
        // admobIds is null.
        if (!TextUtils.isEmpty("admob_ids.json") && (!TextUtils.equals("admob_ids.json", "admob_ids.json") || admobIds == null)) {
            config = if (application != null) CollectionUtils.readFile(application!!, "admob_ids.json") else ""
            admobIds = if (application != null && !TextUtils.isEmpty(config))
                // An empty or unreadable file leaves admobIds null, so the next call reads the
                // file again.
                GsonUtils.fromJson<AdsId>(config, GsonUtils.getType(AdsId::class.java)) else null
            adIds = admobIds != null
        }

        if (!TextUtils.isEmpty("fan_ids.json") && (!TextUtils.equals("fan_ids.json", "fan_ids.json") || fanIds == null)) {
            config = if (application != null) CollectionUtils.readFile(application!!, "fan_ids.json") else ""
            fanIds = if (application != null && !TextUtils.isEmpty(config))
                GsonUtils.fromJson<AdsId>(config, GsonUtils.getType(AdsId::class.java)) else null
            // The flag is overwritten here, so after both branches have run it reflects only
            // whether fanIds was parsed.
            adIds = fanIds != null
        }

        if (adIds && !CollectionUtils.isEmpty(adsIdList) && (admobIds != null || fanIds != null)) {
            adsIds = AdsIdMerger.mergeAll(admobIds, fanIds, adsIdList)
            applyAdsIds()
        }
    }

    /**
     * Built once and reused. Later calls only move the ad to the given activity; a null activity
     * keeps the previous one. Returns null whenever ads, app open ids or the type switch are off.
     */
    fun getAppOpenAd(context: Context?, activity: MainActivity?): AppOpenAdWrapper? {
        if (isAdsEnabled() && adsIds != null && adsIds?.app_open_ad != null &&
                isAdTypeEnabled(AdsType.APP_OPEN_AD)) {
            if (appOpenAd == null) {
                appOpenAd = AppOpenAdWrapper(context, adsIds?.app_open_ad, activity)
            }
            activity?.also { appOpenAd?.activity = it }
            return appOpenAd
        }
        return null
    }

    /**
     * Either loads the dialog native ad into the container or empties the container, so no stale
     * ad view stays when ads are off.
     */
    fun showNativeAdDialog(nativeAdContainer: ViewGroup?) {
        if (isAdsEnabled() && adsIds != null && adsIds?.native_ad_dialog != null &&
                isAdTypeEnabled(AdsType.NATIVE_AD_DIALOG)) {
            application?.also {
                if (nativeAdDialog == null) {
                    // The ids are read once here. applyAdsIds never refreshes this object, so it
                    // keeps them until releaseByTag nulls it.
                    nativeAdDialog = NativeAdViewWrapper(it, adsIds?.native_ad_dialog.orEmpty(), NativeAdType.DIALOG)
                }
                nativeAdDialog!!.loadAds(application, nativeAdContainer)
                return
            }
        }
        nativeAdContainer?.removeAllViews()
    }

    /**
     * Lazily creates the exit dialog banner, with the same gates as the other getters; null means
     * nothing should be shown.
     */
    fun getBannerExitDialog(): BannerAd? {
        if (isAdsEnabled() && adsIds != null &&
                adsIds?.banner_exit_dialog != null && isAdTypeEnabled(AdsType.BANNER_EXIT_DIALOG)) {
            if (bannerExitDialog == null) {
                bannerExitDialog = BannerAd(application, adsIds?.banner_exit_dialog, BannerAd.BannerType.EXIT_DIALOG)
            }
            return bannerExitDialog
        }
        return null
    }

    /**
     * Like getAppOpenAd: one OPA object is kept, and later calls only rebind the activity.
     */
    fun getInterstitialOpa(context: Context, activity: MainActivity?): InterstitialOpaAd? {
        if (isAdsEnabled() && adsIds != null &&
                adsIds?.interstitial_opa != null && isAdTypeEnabled(AdsType.INTERSTITIAL_OPA)) {
            if (interstitialOpaAd == null) {
                interstitialOpaAd = InterstitialOpaAd(context, adsIds?.interstitial_opa, activity)
            }
            activity?.also { interstitialOpaAd?.activity = it }
            return interstitialOpaAd
        }
        return null
    }

    /** Per-type switches ("banner_bottom" -> true ...); a type not listed is enabled. */
    @JvmField
    val enableStates = LinkedHashMap<String, Boolean>()
    @JvmField
    var showNativeAds = true
    @JvmField
    var hideNativeAds = false
    @JvmField
    var loadingAllowed = true
    /** A load the test settings may stop before the config is applied again (TaskRunnable). */
    @JvmField
    var loader: AdsLoader? = null
    /** The ad ids in force; [applyConfig] puts them back into the ads. */
    val config: AdsId? get() = adsIds

    /**
     * Replaces adsIds wholesale, including with null. applyAdsIds then returns without touching
     * the ads.
     */
    fun applyConfig(config: AdsId?) {
        adsIds = config
        applyAdsIds()
    }

    /** Drops the loads and retries still queued on the ads' handlers; loaded ads stay. */
    fun stopRequests() {
        // Only the pending handler work and loading flags are reset. The ad objects and whatever
        // they have already loaded stay.
        listOfNotNull(appOpenAd, bannerBottom, bannerEmptyScreen, bannerExitDialog, bannerNewsDialog, nativeAdDialog).forEach {
            it.mainHandler.removeCallbacksAndMessages(null)
            it.loading = false
        }
        listOfNotNull(interstitialAd, interstitialGiftAd).forEach {
            it.mainHandler.removeCallbacksAndMessages(null)
            it.loading = false
        }
        // The OPA ad clears its own queue through cancelPending.
        interstitialOpaAd?.cancelPending()
    }
    @JvmField
    var isAppOpenEnabled = true
    /** After a failed load an ad unit is not asked again for this long. */
    @JvmField
    var waitingTimeWhenLoadFailed = 5000L
    /** Ad unit id -> time of its last failed load. */
    @JvmField
    val failedAdIds = HashMap<String, Long>()

    /** The config calls, chained: application, remote "ads_id_list" and custom ids. */
    fun setApplication(app: Application): AdsManager2 = apply { init(app) }
    fun setAdsIdList(config: String): AdsManager2 = apply { setAdsIdListConfig(config) }
    fun setCustomAdsIdList(config: String): AdsManager2 = apply { mixCustomAdsIds(config) }

    /** Native ad styling: the call-to-action tint (colorAccent) and text colors (-1 keeps the layout's). */
    @JvmField
    var ctaTintColor = 0xFF00838F.toInt()
    @JvmField
    var primaryTextColor = -1
    @JvmField
    var secondaryTextColor = -1

    /**
     * Only records the flag; nothing here reads it.
     */
    fun setAppOpenAllowed(allowed: Boolean) {
        isAppOpenEnabled = allowed
    }

    /** Native ads follow the visibility of the current screen; dialog ads show regardless. */
    fun setVisible(visible: Boolean) {
        showNativeAds = visible
    }

    /**
     * Non-null once registered; it makes registerLifecycle a one-time call per manager.
     */
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    /**
     * Registered once: when an activity is destroyed, the ads holding it let go of it, so no ad
     * keeps a dead activity.
     */
    fun registerLifecycle(app: Application) {
        if (lifecycleCallbacks != null) return
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: android.app.Activity, savedInstanceState: android.os.Bundle?) {}
            override fun onActivityStarted(activity: android.app.Activity) {}
            override fun onActivityResumed(activity: android.app.Activity) {}
            override fun onActivityPaused(activity: android.app.Activity) {}
            override fun onActivityStopped(activity: android.app.Activity) {}
            override fun onActivitySaveInstanceState(activity: android.app.Activity, outState: android.os.Bundle) {}
            // Compared by identity, so only the exact destroyed instance is cleared. Banners and
            // interstitials are not bound to an activity here.
            override fun onActivityDestroyed(activity: android.app.Activity) {
                if (appOpenAd?.activity === activity) appOpenAd?.activity = null
                if (interstitialOpaAd?.activity === activity) interstitialOpaAd?.activity = null
            }
        }
        lifecycleCallbacks = callbacks
        app.registerActivityLifecycleCallbacks(callbacks)
    }

    /** A JSON object of booleans, in its order; malformed or missing JSON gives an empty map. */
    fun parseConfigs(json: String?): LinkedHashMap<String, Boolean> {
        val map = LinkedHashMap<String, Boolean>()
        try {
            val obj = JSONObject(json ?: return map)
            // A value that is not a boolean falls back to true, e.g.
            // {"banner_bottom":false,"interstitial":"x"} gives false and true.
            for (key in obj.keys()) map[key] = obj.optBoolean(key, true)
        } catch (e: Exception) {
            AdLogger.log("parseConfigs: $e")
        }
        return map
    }

    /**
     * Replaces all switches at once. Malformed JSON clears them, which turns every type back on.
     */
    fun updateEnableStates(json: String?) {
        enableStates.clear()
        enableStates.putAll(parseConfigs(json))
    }

    fun applyAdsState(json: String?) = updateEnableStates(json)

    /**
     * Keyed by the type's string value, with missing keys meaning enabled.
     */
    fun isAdTypeEnabled(type: AdsType): Boolean = enableStates[type.value] ?: true

    /** Ads are on while ad networks are configured (remote "ads_id_list"). */
    fun isAdsEnabled(): Boolean = application != null && adsIdList.isNotEmpty()

    /** The user's consent allows requesting ads. */
    fun canRequestAds(): Boolean = application?.let { ConsentManager.getInstance(it).consentInfo.canRequestAds() } ?: false

    /**
     * Ads need both a configured remote list and consent, which ConsentManager reads from its
     * shared instance.
     */
    fun canShowAds(): Boolean = isAdsEnabled() && canRequestAds()

    /** The gift unit, kept loaded for widget users while ads may show (WidgetsControllerService). */
    fun initRewardedInterstitialAds(context: Context) {
        // Returns early when there are no gift ids, ads may not show, a gift ad already exists, or
        // there is no application. The loaded ad is therefore never replaced by a second one.
        val ids = adsIds?.interstitial_gift ?: return
        if (!canShowAds() || interstitialGiftAd != null) return
        interstitialGiftAd = InterstitialAdManager(application ?: return, ids).also { it.loadAd() }
    }

    fun destroyRewardedInterstitialAds() {
        interstitialGiftAd?.destroy()
        interstitialGiftAd = null
    }

    /** The OPA frequency cap ("freq_cap_opa_in_ms" since the last OPA shown) has passed. */
    fun canShowOpa(): Boolean {
        // Both times come from preferences. With nothing stored, the last show is 0 and the cap is
        // 0, so the check passes. Example: last 1000, cap 60000, now 30000 gives 29000, below the
        // cap, so false.
        val app = application ?: return false
        val last = PreferenceReader.getLong(app, "last_time_interstitial_opa_showed", 0L)
        return System.currentTimeMillis() - last >= PreferenceReader.getLong(app, "freq_cap_opa_in_ms", 0L)
    }

    /**
     * Null or empty ids are not recorded. Entries are never removed; a new failure only overwrites
     * the time.
     */
    fun markFailed(adId: String?) {
        if (!adId.isNullOrEmpty()) failedAdIds[adId] = System.currentTimeMillis()
    }

    /**
     * Example: failed at t with the 5000 ms default. At t+4000 the id is still held back; at
     * t+5000 it may be asked again.
     */
    fun hasJustFailed(adId: String?): Boolean {
        val failedAt = failedAdIds[adId ?: return false] ?: return false
        return System.currentTimeMillis() - failedAt < waitingTimeWhenLoadFailed
    }

    /** Shows the bottom banner in [container], or empties it when there is none to show. */
    fun showBanner(container: ViewGroup?) {
        // Only an existing bottom banner is shown. This method never creates one.
        container ?: return
        val banner = bannerBottom
        if (canShowAds() && banner != null) banner.show(container) else container.removeAllViews()
    }

    /**
     * Every accessor below returns the same lazily created instance; the context of
     * getInstance(context) is ignored.
     */
    companion object {
        @JvmField
        var instance: AdsManager2? = null

        @JvmStatic
        fun get(): AdsManager2 = getInstance()

        @JvmStatic
        fun getInstance(context: Context): AdsManager2 = getInstance()

        // Synchronized: the Application's start thread (init) and the main thread (setupAds) ask for it at once.
        @JvmStatic
        @Synchronized
        fun getInstance(): AdsManager2 {
            // The synchronized method keeps two threads from each creating a manager and
            // overwriting instance.
            if (instance == null) {
                instance = AdsManager2()
            }

            return instance!!
        }

        /**
         * Splits on commas and drops only trailing empty parts. "a,b," gives [a, b], ",a" keeps
         * its leading empty part as ["", a], "a" gives [a], and "" gives an empty list.
         */
        @JvmStatic
        fun parseIds(adsIdsConfig: String): List<String> {
            return when {
                adsIdsConfig.contains(",") -> adsIdsConfig.split(",").dropLastWhile { it.isEmpty() }
                !TextUtils.isEmpty(adsIdsConfig) -> listOf(adsIdsConfig)
                else -> arrayListOf()
            }
        }
    }
}
