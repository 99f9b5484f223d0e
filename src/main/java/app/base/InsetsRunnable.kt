package app.base

/** Kind 0: once the window insets have settled, the activity hides the navigation bar again. */
class InsetsRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        (target as EdgeToEdgeActivity).applyEdgeToEdge()
    }
}
