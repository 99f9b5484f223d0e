package app.onboarding

/** What the location step does when onboarding ends; callers branch on the ordinal, so the order is fixed. */
enum class LocationStep {
    SKIP,
    COMPLETE,
    SUGGEST,
    DETECT,
}
