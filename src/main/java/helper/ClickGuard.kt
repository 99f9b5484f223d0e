package helper

/** The time of the last screen-opening click, shared so a double tap opens one screen. */
object ClickGuard {
    @JvmField
    var lastClickTime = 0L
}
