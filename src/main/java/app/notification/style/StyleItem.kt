package app.notification.style

/** One ongoing-notification layout offered in the style list: its stored value, name and preview images. */
data class StyleItem(
    val styleValue: Int,
    val labelResId: Int,
    val thumbResId: Int,
    val iconResId: Int,
)
