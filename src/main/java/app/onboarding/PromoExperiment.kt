package app.onboarding

/** The experiment that shows permission prompts as a promo banner; off unless turned on. */
object PromoExperiment {
    object Flags {
        @JvmStatic
        var isEnabled: Boolean = false
    }
}
