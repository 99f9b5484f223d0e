package app.base

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import android.view.View

class WindowInsetsListener(val host: Any) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity = host as EdgeToEdgeActivity
        val handler = activity.handler
        val runnable = activity.insetsRunnable
        // Removing before reposting merges a burst of inset changes into one run, 150 ms after the
        // last; insets pass through unconsumed.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 150L)
        return insets
    }

    // (a second role, a success listener inside FirebaseMessaging, served a library internal)
}
