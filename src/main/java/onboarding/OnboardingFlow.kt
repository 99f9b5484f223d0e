package onboarding

/** Which start-up path an unfinished onboarding takes on the home screen. */
enum class OnboardingFlow { OPTION_E, OPTION_D_EMPTY, COORDINATOR }
