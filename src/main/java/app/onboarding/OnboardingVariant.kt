package app.onboarding

/** The onboarding A/B variants; the remote config group id ("A".."E") picks one. */
enum class OnboardingVariant(val id: String) {
    CONTROL("A"), WELCOME_B("B"), WELCOME_C("C"), OPTION_D("D"), WELCOME_E("E");

    companion object {
        /** An unknown or missing group falls back to CONTROL. */
        @JvmStatic
        fun fromId(id: String?): OnboardingVariant =
            entries.firstOrNull { it.id.equals(id?.trim(), ignoreCase = true) } ?: CONTROL

        /** The variant saved by name (pref_ab_onboarding_variant), or null when unknown. */
        @JvmStatic
        fun fromValue(value: String): OnboardingVariant? = entries.firstOrNull { it.name == value }

        /** The variant whose flow has the location step: the empty-state flow of option D. */
        @JvmField val LOCATION_STEP = OPTION_D

        @JvmStatic
        fun current(): OnboardingVariant = getDefault()

        /** The variant of the remote-config A/B group; "A" (CONTROL) while no group is loaded. */
        @JvmStatic
        fun getDefault(): OnboardingVariant =
            fromId(app.helper.RemoteConfigHelper.getInstance().adsManager?.getGroupValue(1L) ?: "A")
    }
}
