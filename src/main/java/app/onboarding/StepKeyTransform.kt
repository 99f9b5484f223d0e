package app.onboarding

/** The analytics name of an onboarding page index. */
class StepKeyTransform : (Int) -> CharSequence {
    override fun invoke(step: Int): CharSequence = when (step) {
        1 -> "locationIntroduction"
        2 -> "notificationIntroduction"
        else -> "welcome"
    }
}
