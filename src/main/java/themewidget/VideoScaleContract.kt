package themewidget

/** How a background video is fitted into its view. */
interface VideoScaleContract {
    enum class ScaleType { FIT_XY, CENTER_CROP, CENTER_INSIDE }
}
