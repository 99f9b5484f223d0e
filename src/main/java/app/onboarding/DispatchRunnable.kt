/*
 * Runs one of two deferred tasks chosen by dispatchId: id 0 finishes onboarding through
 * MainActivity, and any other id writes an ART profile for the Context.
 */
package app.onboarding

import android.content.Context
import app.di.AppServices
import com.obralix.weather.ui.main.MainActivity

class DispatchRunnable(val target: Any, val dispatchId: Int) : Runnable {
    override fun run() {
        when (dispatchId) {
            0 -> {
                val mainActivity = (target as OnboardingFragment).activity as? MainActivity
                if (mainActivity != null) {
                    // The key literal equals OnboardingFragment's KEY_CURRENT_STEP, which
                    // onViewCreated reads back.
                    val helper = AppServices.instance!!.getPreferencesHelper(mainActivity)
                    // Step value 3 marks the onboarding as finished
                    helper.putInt(OnboardingFragment.STEP_COUNT, "pref_option_e_current_step")
                    mainActivity.onOnboardingFinished()
                }
            }
            else -> {
                androidx.profileinstaller.ProfileInstaller.writeProfile(target as Context)
            }
        }
    }
}
