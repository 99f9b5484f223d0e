/*
 * Delays the onboarding variant choice until remote config reports the A/B test config ready, or
 * until the timeout task fires, whichever comes first. The caller registers the gate on EventBus
 * and posts timeoutTask on its handler, and resolve undoes both through release. The resolved flag
 * makes sure the variant is chosen and passed on only once.
 */
package app.onboarding

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.abtest.AbTestGroupHelper
import app.helper.RemoteConfigHelper
import app.events.EventType
import app.utils.PreferenceReader
import com.obralix.weather.ui.main.MainActivity
import org.greenrobot.eventbus.ThreadMode

/**
 * Waits for remote config to finish loading before choosing the onboarding variant.
 */
class OnboardingVariantGate(
    val activity: MainActivity,
    val onResolved: (OnboardingVariant) -> Unit,
) {
    /**
     * Set on the first resolve; any later resolve returns at once. Both the handler and the
     * subscriber run on the main thread, so the two paths do not race.
     */
    var resolved = false
    val handler = Handler(Looper.getMainLooper())

    /**
     * Posted by the caller on handler; when it runs it calls resolve("timeout").
     */
    val timeoutTask = DelayedTask(
        target = this,
        kind = 0,
    )

    /**
     * Safe to call more than once: removing an absent callback does nothing, and unregistering is
     * guarded by isRegistered.
     */
    fun release() {
        handler.removeCallbacks(timeoutTask)
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }
    }

    fun resolve(reason: String) {
        if (resolved) return
        resolved = true
        release()

        // A timeout is flagged only when no positive ab_test_group is stored; a missing key reads
        // as 0, which counts as no group.
        if (reason == "timeout" && PreferenceReader.getLong(activity, "ab_test_group", 0L) <= 0L) {
            AbTestGroupHelper.configTimedOut = true
        }

        val groupHelper = RemoteConfigHelper.getInstance().adsManager
        // Without an adsManager the group falls back to "A" instead of failing.
        val remoteGroup = if (groupHelper != null) groupHelper.getGroupValue(1L) else "A"
        val variant = OnboardingVariant.fromId(remoteGroup)
        Log.i(TAG, "Resolve onboarding variant = $variant (reason=$reason)")
        // The variant routes the onboarding first; a suppressed start-up queue then stays idle.
        weatherpage.MainScreenCallback(activity, 2).invoke(variant)
        // onResolved is called last, after the gate has released its timer and subscription and
        // routed the variant.
        onResolved(variant)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onConfigReady(event: EventType) {
        // The bus may deliver other EventType values to this subscriber; only the config-ready
        // event resolves the gate.
        if (event != EventType.AB_TEST_CONFIG_READY) return
        resolve("configReady")
    }

    private companion object {
        const val TAG = "OnboardingVariantGate"
    }
}
