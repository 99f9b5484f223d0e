package handlers

import app.home.HomeSingleViewModel

/** Work posted to the main thread; kind 1: the current-location setting changed, so the home list reloads. */
class PostRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as HomeSingleViewModel).run {
                updateLocationStatus()
                loadAllAddresses(false)
            }
        }
    }
}
