/*
 * Runs one of several small tasks on a target, chosen by kind. Kind 0 starts WeatherNewsService in
 * the foreground from any Context. Kind 3 reverses the dismiss state that MultiTaskRunnable2 kind
 * 2 sets on a BaseDialog. Every other kind hides the splash overlay icon of a MainActivity.
 */
package ads.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.extensions.setInvisible
import logging.AppLogger
import app.permission.BaseDialog
import com.google.android.material.textfield.TextInputLayout
import com.obralix.weather.services.WeatherNewsService
import com.obralix.weather.ui.main.MainActivity

// Runs the task selected by kind on the given target
class DispatchRunnable(val widget: Any, val kind: Int) : Runnable {

    override fun run() {
        val obj = widget
        when (kind) {
            0 -> {
                val context = obj as Context
                try {
                    val intent = Intent(context, WeatherNewsService::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The start is skipped when the context is an Activity that is finishing or
                    // destroyed, so no service is launched from a dead screen.
                    if (context is Activity
                        && (context.isFinishing || context.isDestroyed)
                    ) {
                        AppLogger.e("Activity is finishing")
                        return
                    }
                    // A failed start is only logged. The outer catch prints the stack trace for
                    // errors raised while building the intent or checking the activity.
                    try {
                        ContextCompat.startForegroundService(
                            context,
                            intent
                        )
                    } catch (e: Exception) {
                        AppLogger.e("Failed to start foreground service: " + e.message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // (kind 1 served material's TextInputLayout internals)
            // Undoes MultiTaskRunnable2 kind 2 by clearing dismissPending and removing the
            // observer. Errors are ignored.
            3 -> run {
                val context = obj as BaseDialog
                try {
                    context.dismissPending = false
                    context.activity?.lifecycle?.removeObserver(context)
                } catch (_: Exception) {
                }
            }
            else -> {
                // Every kind other than 0 and 3 reaches this branch, so the target must be a
                // MainActivity.
                val context = obj as MainActivity
                context.mBinding.content.layoutSplash.ivAppIconOverlay.setInvisible()
            }
        }
    }
}
