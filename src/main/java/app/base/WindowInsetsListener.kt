package app.base

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import android.view.View
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging

class WindowInsetsListener(val host: Any) : OnApplyWindowInsetsListener, OnSuccessListener<Any?> {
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

    override fun onSuccess(result: Any?) {
        // Here host must be a FirebaseMessaging.
        FirebaseMessaging.a(host as FirebaseMessaging, result as Void?)
    }
}
