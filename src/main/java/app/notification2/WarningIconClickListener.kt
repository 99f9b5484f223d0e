/*
 * Dialog button handler that sets the warning-icon count to 3, opens the first auto-start settings
 * screen the device can resolve, and then runs onDone.
 */
package app.notification2

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import logging.AppLogger
import app.utils.PreferenceReader

class WarningIconClickListener(
    val context: Context,
    val launcher: ActivityResultLauncher<android.content.Intent>?,
    val onDone: Runnable
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        PreferenceReader.putValue(context, "count_show_warning_icon", 3)

        // If the helper reports no support, or no intent resolves, nothing is launched, but onDone
        // still runs.
        if (AutoStartHelper.isSupported(context)) {
            // Open the first intent that resolves to an activity.
            for (intent in AutoStartHelper.settingsIntents) {
                if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        if (launcher != null) {
                            // The launcher carries no request code, so 107 is recorded here first.
                            // The fallback passes 107 directly and requires the context to be an
                            // Activity.
                            PermissionUtils.pendingRequestCode = 107
                            launcher.launch(intent)
                        } else {
                            (context as Activity).startActivityForResult(intent, 107)
                        }
                    } catch (e: Exception) {
                        AppLogger.logException(e)
                    }
                    // The loop stops after the first resolvable intent, even if launching it
                    // threw.
                    break
                }
            }
        }
        onDone.run()
    }
}
