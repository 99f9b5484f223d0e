package com.obralix.firebase_events.models

import android.os.Bundle

/** One onboarding step: the step, whether it was passed ("1") or left ("0"), and the action taken. */
class OnboardingStepEv(val step: String, val value: String, val action: String) {
    fun toBundle(): Bundle = Bundle().apply {
        putString("step", step)
        putString("value", value)
        putString("action", action)
    }
}
