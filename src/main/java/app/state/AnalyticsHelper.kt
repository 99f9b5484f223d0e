package app.state

import android.os.Bundle
import android.os.SystemClock
import androidx.core.os.bundleOf
import app.analytics.ClickEvent
import app.analytics.RateDialogEvents
import com.google.firebase.analytics.FirebaseAnalytics
import com.obralix.firebase_events.models.AllowPermission
import com.obralix.firebase_events.models.EventConfigs
import com.obralix.firebase_events.models.OnboardingStepEv
import com.obralix.firebase_events.models.UserPropertyEv
import com.obralix.firebase_events.models._ClickBtnEv
import com.obralix.firebase_events.models._ScreenViewEv
import com.obralix.weather.BaseApplication

/**
 * The app's analytics events: each goes to Firebase Analytics when its kind is enabled in the
 * event configs (remote "firebase_events_config", saved under firebase_prefs/event_config).
 */
object AnalyticsHelper {
    @JvmField
    var defaultConfigs = EventConfigs()

    @JvmStatic
    val eventConfigs: EventConfigs get() = defaultConfigs

    @JvmStatic
    val configs: EventConfigs get() = defaultConfigs

    /** The event configs in use; the debug settings' event toggles replace them. */
    @JvmStatic
    var currentEventConfig: EventConfigs
        get() = defaultConfigs
        set(value) { defaultConfigs = value }

    /** Ad loads counted since the last reset; the app resets it on its first launch. */
    @JvmStatic
    var loadCount = 0
        private set

    private fun analytics() = BaseApplication.instance?.let { FirebaseAnalytics.getInstance(it) }

    @JvmStatic
    fun logEvent(name: String, params: Bundle?, enabled: Boolean) {
        if (enabled) analytics()?.logEvent(name, params)
    }

    @JvmStatic
    fun sendEventWithConfig(name: String, params: Bundle?, enabled: Boolean) = logEvent(name, params, enabled)

    @JvmStatic
    fun logEvent(event: _ClickBtnEv) = logEvent("click_btn_ev", event.toBundle(), defaultConfigs.clickBtnEvEnable)

    @JvmStatic
    fun logClickButton(event: _ClickBtnEv) = logEvent(event)

    @JvmStatic
    fun trackClickEvent(event: _ClickBtnEv) = logEvent(event)

    @JvmStatic
    fun logEvent(event: _ScreenViewEv) = logEvent("screen_view_ev", event.toBundle(), defaultConfigs.screenViewEvEnable)

    @JvmStatic
    fun logScreenView(event: _ScreenViewEv) = logEvent(event)

    /** A click given as a click-event constant, timed like the other clicks from the first one. */
    @JvmStatic
    @JvmOverloads
    fun logEvent(event: ClickEvent, popupName: String? = null) {
        if (RateDialogEvents.lastEventTime == 0L) RateDialogEvents.lastEventTime = SystemClock.elapsedRealtime()
        val seconds = ((SystemClock.elapsedRealtime() - RateDialogEvents.lastEventTime) / 1000).toInt()
        logEvent(_ClickBtnEv(event.eventName, event.screenName, popupName ?: event.popupName, seconds))
    }

    /** The start of a screen or popup view (its stop is logged with the time spent). */
    @JvmStatic
    fun trackScreenStart(screenName: String, popupName: String) = logEvent(
        "screen_view", bundleOf("screen_name" to screenName, "screen_class" to popupName), defaultConfigs.screenViewEvEnable
    )

    @JvmStatic
    fun onScreenStart(screenName: String, popupName: String) = trackScreenStart(screenName, popupName)

    @JvmStatic
    fun logOnboardingStepEvent(step: String, value: String, detail: String) =
        logEvent("onboarding_step", OnboardingStepEv(step, value, detail).toBundle(), defaultConfigs.onboardingStepEvEnable)

    /** Records the onboarding flow the user went through (e.g. "welcome,manualSearch"). */
    @JvmStatic
    fun loadFor(flow: String) = setUserProperty(UserPropertyEv("onboarding_flow", flow))

    @JvmStatic
    fun logOpenFrom(from: String) =
        logEvent("open_app_from_ev", bundleOf("open_from" to from), defaultConfigs.openAppFromEvEnable)

    @JvmStatic
    fun setUserProperty(property: UserPropertyEv) {
        analytics()?.setUserProperty(property.name, property.value)
    }

    @JvmStatic
    fun logAllowPermission(permission: AllowPermission, granted: Boolean) =
        logEvent("allow_permission", bundleOf("permission" to permission.title, "granted" to granted), true)

    @JvmStatic
    fun logPermission(permission: AllowPermission, granted: Boolean) = logAllowPermission(permission, granted)

    @JvmStatic
    fun resetLoadCount(count: Int) {
        loadCount = count
    }

    /** Events are sent as they are logged; nothing waits to be sent. */
    @JvmStatic
    fun sendPendingEvents() = Unit

    @JvmStatic
    fun flush() = Unit
}

/** Logs whether the user has granted this permission. */
fun AllowPermission.recordPermission(granted: Boolean) = AnalyticsHelper.logAllowPermission(this, granted)
