/*
 * Serves three roles through one held object, fm, which each callback casts to the type it needs.
 * The dialog button needs a NavMenuFragment, task completion a CountDownLatch, and building a
 * database helper a Context. An instance therefore works only in the role that matches what it was
 * built with.
 */
package app.debugsettings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.db.DatabaseConfig
import app.db.DatabaseHelper
import app.db.DatabaseHelperFactory
import app.db.FrameworkDatabaseHelper
import logging.AppLogger
import app.task.TaskContinuation
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import com.afollestad.materialdialogs.DialogAction
import app.utils.CollectionUtils.showToast
import com.google.android.gms.tasks.Task
import com.obralix.weather.R
import java.util.concurrent.CountDownLatch

class PrivacyPolicyHandler(private val fm: Any): AlertDialog2.SingleButtonCallback, DatabaseHelperFactory,
	TaskContinuation<Any?, Any?> {
	override fun onClick(dialog: AlertDialog2, action: DialogAction) {
        val fragment = fm as NavMenuFragment
        val context = fragment.appContext

        try {
            val uri = Uri.parse("https://weather-app.example/apps/weather/privacy-policy")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The flag lets the activity start from a non-activity context. If no app resolves the
            // link, nothing opens and no message is shown.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        } catch (e: SecurityException) {
            AppLogger.d(e)
            showToast(context, R.string.can_not_open_settings, Toast.LENGTH_LONG)
        }
        // The event is logged whether or not the page opened.
        fragment.trackEvent(
            "privacyPolicy", "backgroundDetectionInfo"
        )
    }

	override fun then(task: Task<*>): Any? {
        (fm as CountDownLatch).countDown()
        return null
    }

	override fun create(configuration: DatabaseConfig): DatabaseHelper {
        val context = fm as Context
        val callback = configuration.callback
        val name = configuration.name
        if (callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        } else {
            if (name == null || name.length == 0) {
                throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
            }

            val result: DatabaseHelper = FrameworkDatabaseHelper(context, name, callback, true, true)
            return result
        }
    }
}
