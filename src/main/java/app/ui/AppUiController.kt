package app.ui

/** A screen part that DelayedTask (kind 1) switches into its updated state after a delay. */
fun interface AppUiController {
    fun updateState(enabled: Boolean)
}
