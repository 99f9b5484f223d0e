package app.onboarding

/** Texts and illustration of a promo banner (resource ids); illustration 0 hides the image. */
data class DialogConfig(
    val titleRes: Int,
    val descriptionRes: Int,
    val primaryTextRes: Int,
    val secondaryTextRes: Int,
    val illustrationRes: Int,
    val illustrationHeightDp: Int = 176,
    val showClose: Boolean = true,
)
