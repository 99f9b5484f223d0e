package mainflow

import com.obralix.weather.ui.main.MainActivity

/** Called when the splash full-screen ad (OPA) is closed or fails: start-up goes on. */
class OpaListener(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.onAdOPACompleted()
    }
}
