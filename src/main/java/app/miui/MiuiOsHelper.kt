package app.miui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.obralix.weather.R

/** MIUI keeps apps from starting in the background until the user allows it in its own screen. */
object MiuiOsHelper {
    /** The MIUI version name ("V14" ...), or null on other systems. */
    @JvmStatic
    fun getMiuiVersion(): String? = try {
        val properties = Class.forName("android.os.SystemProperties")
        properties.getMethod("get", String::class.java).invoke(null, "ro.miui.ui.version.name") as String?
    } catch (e: Exception) {
        null
    }

    /**
     * Explains the MIUI permission; allow opens MIUI's permission screen for the app (or the app's
     * system settings) and runs [onAllow], cancel runs [onCancel]. Null when it cannot be shown.
     */
    @JvmStatic
    fun showPermissionDialog(
        context: Context,
        screenName: String,
        visibleDuration: Long,
        onAllow: () -> Unit,
        onCancel: () -> Unit,
    ): Dialog? = try {
        AlertDialog.Builder(context)
            .setMessage(R.string.lbl_enable_auto_start_content)
            .setPositiveButton(R.string.common_allow) { _, _ ->
                openPermissionEditor(context)
                onAllow()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
            .show()
    } catch (e: Exception) {
        null
    }

    private fun openPermissionEditor(context: Context) {
        val editor = Intent("miui.intent.action.APP_PERM_EDITOR")
            .setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
            .putExtra("extra_pkgname", context.packageName)
        val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        for (intent in arrayOf(editor, details)) {
            try {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return
            } catch (ignored: Exception) {
            }
        }
    }
}
