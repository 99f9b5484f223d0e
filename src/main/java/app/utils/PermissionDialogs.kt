package app.utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.obralix.weather.R

object PermissionDialogs {
    /**
     * Asks to let the app keep running in the background (no battery optimisation). Allow opens
     * the system request and runs [onAgree]; cancel runs [onCancel]; [onDismiss] runs when the
     * dialog closes either way. [screenName] and [visibleDuration] name the screen it opens over.
     * Returns null when the dialog cannot be shown.
     */
    @JvmStatic
    fun createBackgroundPermissionDialog(
        context: Context,
        onAgree: () -> Unit,
        onCancel: () -> Unit,
        screenName: String,
        visibleDuration: Long,
        onDismiss: (() -> Unit)?,
    ): Dialog? = try {
        AlertDialog.Builder(context)
            .setMessage(R.string.lbl_keep_control_widget_service_running)
            .setPositiveButton(R.string.common_allow) { _, _ ->
                openBatterySettings(context)
                onAgree()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
            .setOnDismissListener { onDismiss?.invoke() }
            .show()
    } catch (e: Exception) {
        null
    }

    private fun openBatterySettings(context: Context) {
        if (Build.VERSION.SDK_INT < 23) return
        val request = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + context.packageName))
        val list = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        for (intent in arrayOf(request, list)) {
            try {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return
            } catch (ignored: Exception) {
            }
        }
    }
}
