package helper

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.di.AppServices
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.main.MainActivity
import java.util.Stack

/**
 * The queue of start-up prompts on the home screen. Each step has a handler; start() pops the
 * steps in order and stops at the first one that shows something. Calling start() again goes on
 * with the next step, and when the queue is empty onFinished runs once.
 */
class AppStartupQueueHelper(
    val activity: MainActivity,
    val launcher: ActivityResultLauncher<Intent>,
    val onFinished: () -> Unit
) {
    enum class Step { GOOGLE_CONSENT_FORM, POST_NOTIFICATION, ENABLE_GPS, UNIT_SETTING_DIALOG, OVERLAY_PERMISSION }

    interface StepHandler {
        fun onPrepare()
        fun onComplete()
        fun canShow(): Boolean
        fun tryShow(): Boolean
    }

    val context: Context get() = activity

    var canShowConsentForm = false
    var completedSteps: HashSet<Step> = HashSet()
    var stepQueue: Stack<Step> = Stack()
    var stepHandlers: Map<Step, StepHandler> = HashMap()
    var openCount = 0
    var currentStep: Step? = null
    private var finished = false

    fun isCompleted(): Boolean = finished

    fun start() {
        if (finished || activity.isFinishing || activity.isDestroyed) return
        currentStep?.let { stepHandlers[it]?.onComplete() }
        currentStep = null
        while (stepQueue.isNotEmpty()) {
            val step = stepQueue.pop()
            if (!completedSteps.add(step)) continue
            val handler = stepHandlers[step] ?: continue
            handler.onPrepare()
            if (handler.canShow() && handler.tryShow()) {
                // The step is on screen: the next start() goes on from here.
                currentStep = step
                return
            }
            handler.onComplete()
        }
        finished = true
        canShowConsentForm = true
        onFinished()
    }

    /** Runs the location step of the queue on its own, outside the order. */
    fun show(checkBackground: Boolean, allowDisableAlert: Boolean, hideCheckBox: Boolean) {
        requestLocationPermission(checkBackground, allowDisableAlert, hideCheckBox)
    }

    /** True when a prompt went up, and the queue then waits for it. */
    fun requestLocationPermission(checkBackground: Boolean, allowDisableAlert: Boolean, hideCheckBox: Boolean): Boolean {
        if (!checkBackground) return stepHandlers[Step.ENABLE_GPS]?.tryShow() == true
        activity.requestEnableGps()
        return true
    }

    /** The step on screen is done: the queue goes on. */
    fun finishUpdate() = start()

    /** The queue is looked at again (shown, back on screen): it goes on from where it is. */
    fun refresh() = start()
    fun show() = start()

    /** The running-in-background prompt was turned down: the queue goes on without it. */
    fun onPermissionCancelled() = dismiss()

    val preferences: PreferencesHelper get() = AppServices.getPreferencesHelper(activity)

    /** [requestLocationPermission] under the name the queue's callbacks use. */
    fun tryRequestPermissions(checkBackground: Boolean, allowDisableAlert: Boolean, hideCheckBox: Boolean) =
        requestLocationPermission(checkBackground, allowDisableAlert, hideCheckBox)

    /** The overlay prompt needs a version above this (API 23, Marshmallow). */
    var threshold = 22

    /** The device is too old for the overlay prompt: its step is passed over. */
    fun onVersionTooLow() {
        completedSteps.add(Step.OVERLAY_PERMISSION)
    }

    /** Drops the step on screen and goes on with the queue. */
    fun dismiss() {
        start()
    }
}
