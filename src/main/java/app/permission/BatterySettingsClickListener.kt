/*
 * Handles the allow button of the battery-optimization prompt by opening the system
 * battery-optimization screen. On API 23 and up it builds the settings intent. It launches that
 * intent through the owner's result launcher when one exists, recording request code 106 in
 * PermissionUtils first; otherwise it uses startActivityForResult with the same code. Below API 23
 * no intent is built and the owner's notifyMainActivity runs instead.
 */
package app.permission

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import logging.AppLogger
import app.notification2.PermissionUtils

class BatterySettingsClickListener(private val owner: IgnoreBatteryOptimizeScreen) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.logButtonClick("allow")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val context = owner.activity
            // With no attached activity, the click only logs the button and returns.
            if (context != null) {
                try {
                    val intent: Intent = Intent()
                    val powerManager: PowerManager =
                        context.getSystemService(Context.POWER_SERVICE) as PowerManager
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // When the app is already exempt, the general optimization settings open.
                        // Otherwise the per-app request naming this package opens.
                        if (powerManager.isIgnoringBatteryOptimizations(context.packageName)) {
                            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                        } else {
                            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                            // The per-app request screen needs a package: URI; here that URI names
                            // a fixed package.
                            intent.setData(Uri.parse("package:com.wftab.weather.forecast"))
                        }
                    } else {
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                        intent.setData(Uri.parse("package:com.wftab.weather.forecast"))
                    }
                    val resultLauncher = owner.resultLauncher
                    if (resultLauncher != null) {
                        // Stored before launch because an ActivityResultLauncher carries no
                        // request code of its own; 106 matches the code used by the fallback path.
                        PermissionUtils.pendingRequestCode = 106
                        resultLauncher.launch(intent)
                    } else {
                        context.startActivityForResult(
                            intent,
                            106
                        )
                    }
                } catch (e: Exception) {
                    AppLogger.logError(e)
                }
            }
            return
        } else {
            owner.notifyMainActivity()
        }
    }
}
