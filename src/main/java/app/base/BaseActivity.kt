/*
 * Base class for the app's screens: it applies the language context when attached and created,
 * forwards its lifecycle callbacks to registered observers, and loads the shared bottom banner on
 * every resume. Screen ids for analytics combine getScreenTag with the popup name of the first
 * registered popup view. Activity and permission results with known request codes are logged as
 * grant states and are then passed to every TrackedFragment child. On destroy, dialog2 is
 * dismissed and disposables are cleared before observers get ON_DESTROY.
 */
package app.base

import android.app.AlarmManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.analytics.PopupViewEvent
import app.dialog.DialogActivity
import app.language.ContextInitializer
import app.language.LanguagePicker
import app.lifecycle.LifeCycle
import app.lifecycle.LifeCycleObservers
import app.notification2.PermissionUtils
import app.state.AnalyticsHelper
import app.util3.toCamelCase
import ads.AdsManager2
import ads.banner.BannerAd
import ads.banner.InterstitialAdManager
import ads.banner.ScreenNamed
import com.obralix.ads.models.AdsType
import com.obralix.firebase_events.models.AllowPermission
import com.obralix.weather.BaseApplication

abstract class BaseActivity : DialogActivity(), ScreenNamed {
    var helper: LanguagePicker? = null
    var lifecycleRegistry: LifeCycleObservers? = null
    var dialog2: com.afollestad.materialdialogs.MaterialDialog? = null
    /**
     * Keyed by the dialog's class name, so registering a second dialog of the same class replaces
     * the first.
     */
    val dialogs = LinkedHashMap<String, Dialog?>()
    val dialogMap get() = dialogs
    lateinit var activity: BaseActivity
    val disposables = io.reactivex.disposables.CompositeDisposable()
    @JvmField
    val settingsLauncher: androidx.activity.result.ActivityResultLauncher<Intent> = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {
        helper!!.onHandlePermissionView(this)
    }
    @JvmField
    var permissionLauncher: androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>? = null

    abstract fun getBannerContainer(): ViewGroup?
    open fun getScreenTag(): String = ""
    /**
     * If the tag is "settings" and the first popup is named "rate", the result is the camel-cased
     * tag, "_", then the camel-cased popup name; with no popup registered, only the camel-cased
     * tag is returned.
     */
    final override fun buildScreenId(): String{
        val screenName = getScreenTag()
        val propertyValue = getPopupKey()
        return if(!propertyValue.isNullOrEmpty()){
            screenName.toCamelCase().plus("_").plus(propertyValue?.toCamelCase())
        }else screenName.toCamelCase()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ContextInitializer.initialize(this)
        // activity is lateinit, so reading it before onCreate reaches this line throws.
        activity = this
        // enter / exit transition animations
        overridePendingTransition(2130771981, 2130771980)
    }

    fun registerDialog(dialog: Dialog) {
        dialogs[dialog.javaClass.name] = dialog
    }

    override fun onResume() {
        super.onResume()
        dispatchLifeCycle(LifeCycle.ON_RESUME)
        // The container comes from the subclass and may be null; it is handed to loadBottomBanner
        // unchanged.
        loadBottomBanner(getBannerContainer())
    }

    override fun onPause() {
        super.onPause()
        dispatchLifeCycle(LifeCycle.ON_PAUSE)
    }

    public final override fun onStart() {
        super.onStart()
        dispatchLifeCycle(LifeCycle.ON_START)
    }

    override fun onStop() {
        super.onStop()
        dispatchLifeCycle(LifeCycle.ON_STOP)
    }

    override fun onDestroy() {
        // Dismissing before super.onDestroy lets the dialog close while its window is still
        // attached.
        dismissDialog2()
        dialog2 = null
        disposables.clear()
        dispatchLifeCycle(LifeCycle.ON_DESTROY)
        super.onDestroy()
    }

    /**
     * The gift interstitial is created once on the shared AdsManager2 instance and reused; the
     * view is attached as its gift view and loading starts. If the gift id is missing or the ad
     * type is disabled, the view is hidden, and if the application is null the method returns
     * without changes.
     */
    open fun showPromotionView(view: View?) {
        if (!AdsManager2.getInstance().canShowAds()) return
        val instance = AdsManager2.getInstance()
        if (!AdsManager2.getInstance().canShowAds()) {
            view?.visibility = View.GONE
            return
        }
        val ids = instance.adsIds
        if (ids?.interstitial_gift != null && AdsManager2.getInstance().isAdTypeEnabled(AdsType.INTERSTITIAL_GIFT)) {
            if (instance.interstitialGiftAd == null) {
                instance.interstitialGiftAd = InterstitialAdManager(instance.application ?: return, ids.interstitial_gift!!)
            }
            val giftAd = instance.interstitialGiftAd ?: return
            if (view != null) giftAd.addGiftView(view)
            giftAd.isGiftAds = true
            giftAd.loadAd()
        } else view?.visibility = View.GONE
    }

    /**
     * Events with an empty screen or popup name are ignored; an equal event replaces the earlier
     * listener, and insertion order is kept so the first registered event supplies the popup key.
     */
    fun registerPopupView(popupViewEv: PopupViewEvent,listener: ScreenTrackedDialog?){
        if(popupViewEv.screenName.isEmpty() ||popupViewEv.popupName.isEmpty() ){
            return
        }else _popupViews[popupViewEv] = listener
    }
    val _popupViews = LinkedHashMap<PopupViewEvent, ScreenTrackedDialog?>()
    val popupViews: LinkedHashMap<PopupViewEvent, ScreenTrackedDialog?> get() = _popupViews

    /** [getPopupKey] as a property. */
    val popupKey: String? @JvmName("popupKeyValue") get() = getPopupKey()

    /**
     * Returns the popup name of the earliest registered event, or null when none is registered.
     */
    fun getPopupKey():String?{
        val key = _popupViews.keys.firstOrNull()
        return key?.popupName
    }
    final override fun attachBaseContext(newBase: Context) {
        ContextInitializer.initialize(newBase)
        super.attachBaseContext(newBase)
    }

    fun dismissDialog2() {
        if (dialog2 != null && dialog2?.isShowing == true) dialog2?.dismiss()
    }

    /**
     * Observers are visited in list order, but only ON_DESTROY calls into them; every other event
     * passes through without effect, and a null registry makes the call a no-op.
     */
    fun dispatchLifeCycle(lifeCycle: LifeCycle) {
        if (lifecycleRegistry == null) return
        lifecycleRegistry?.observers?.let {
            for (i in it.indices) {
                val observer = it[i]
                // observers only react to ON_DESTROY
                if (lifeCycle == LifeCycle.ON_CREATE) {
                } else if (lifeCycle == LifeCycle.ON_START) {
                } else if (lifeCycle == LifeCycle.ON_RESUME) {
                } else if (lifeCycle == LifeCycle.ON_PAUSE) {
                } else if (lifeCycle == LifeCycle.ON_STOP) {
                } else if (lifeCycle == LifeCycle.ON_DESTROY) {
                    observer.onDestroy()
                }
            }
        }
    }

    /**
     * On a touch-down outside the focused EditText's visible rectangle, focus is cleared and the
     * soft keyboard is hidden before normal dispatch; any exception during dispatch is printed and
     * the event is reported as not handled.
     */
    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (v is EditText) {
                    val outRect = Rect()
                    v.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        v.clearFocus()
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(v.windowToken, 0)
                    }
                }
            }
            return super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }


    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A finishing activity skips both the analytics logging and the forwarding to fragments.
        if (this.isFinishing) return
        // Each known request code logs whether the matching permission is now granted; unknown
        // codes log nothing but are still forwarded below.
        when(requestCode) {
            102 ->{
                AnalyticsHelper.logAllowPermission(
                    AllowPermission.LOCATION,
                    PermissionUtils.hasFineAndCoarseLocationPermission(this)
                )
            }
            103->{
                AnalyticsHelper.logAllowPermission(
                    AllowPermission.LOCATION_BACKGROUND,
                    PermissionUtils.hasBackgroundLocationPermission(this)
                )
            }
            106 ->{
                AnalyticsHelper.logAllowPermission(
                    AllowPermission.BATTERY_OPTIMIZATION,
                    PermissionUtils.isBatteryOptimizationIgnored(this)
                )
            }
            // Example: on API 31 or later with battery optimization not ignored and
            // canScheduleExactAlarms false, false is logged; below API 31, or with optimization
            // ignored, true is logged.
            105->{
                val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
                var isScheduleExactAlarmAllowed = true
                val applicationContext: Context? = BaseApplication.instance?.applicationContext
                // exact alarms count as allowed while battery optimization is ignored
                if (applicationContext == null || !PermissionUtils.isBatteryOptimizationIgnored(applicationContext)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (!alarmManager.canScheduleExactAlarms()) isScheduleExactAlarmAllowed = false
                    }
                }
                AnalyticsHelper.logAllowPermission(
                    AllowPermission.ALARM,
                    isScheduleExactAlarmAllowed
                )

            }
        }

        // Every TrackedFragment currently in the fragment manager gets the request code, whether
        // or not it matched a case above.
        for ((_, value) in supportFragmentManager.fragments.withIndex()) {
            if (value is TrackedFragment) {
                value.onOptionSelected(requestCode)
            }
        }

    }

    /**
     * Only the two location codes are logged here; results for other codes reach the fragments
     * unlogged.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(this.isFinishing) return
        when(requestCode) {
            102 ->{
                AnalyticsHelper.logAllowPermission(
                    AllowPermission.LOCATION,
                    PermissionUtils.hasFineAndCoarseLocationPermission(this)
                )
            }
            103->{
                AnalyticsHelper.logAllowPermission(
                    AllowPermission.LOCATION_BACKGROUND,
                    PermissionUtils.hasBackgroundLocationPermission(this))
            }
        }

        for ((_, value) in supportFragmentManager.fragments.withIndex()) {
            if (value is TrackedFragment) {
                value.onPermissionsResult(requestCode,permissions,grantResults)
            }
        }

    }

    companion object {
        @JvmStatic
        fun loadBannerAds(container: ViewGroup?) = loadBottomBanner(container)
        fun populateFooter(container: ViewGroup?) = loadBottomBanner(container)

        @JvmStatic
        fun loadBottomBanner(container: ViewGroup?) {
            val instance = AdsManager2.getInstance()
            if (!AdsManager2.getInstance().canShowAds()) {
                container?.removeAllViews()
                return
            }
            val ids = instance.adsIds
            if (ids?.banner_bottom != null && AdsManager2.getInstance().isAdTypeEnabled(AdsType.BANNER_BOTTOM)) {
                if (instance.bannerBottom == null) {
                    instance.bannerBottom = BannerAd(instance.application, ids.banner_bottom, BannerAd.BannerType.NORMAL)
                }
                instance.bannerBottom?.show(container)
            } else container?.removeAllViews()
        }
    }
}
