package app.state

import com.obralix.firebase_events.models.UserPropertyEv

/** Onboarding analytics state. */
object OnboardingEvents {
    /** Records the onboarding pages seen so far (their names, comma-joined) as a user property. */
    @JvmStatic
    fun refreshEv(stepsKey: String) = AnalyticsHelper.setUserProperty(UserPropertyEv("onboarding_step", stepsKey))
}
