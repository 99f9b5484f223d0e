package mainflow

import com.obralix.weather.ui.main.MainActivity

/** Ends the splash when the splash ad takes too long. */
class SplashTimeoutRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        activity.onAdOPACompleted()
    }
}
