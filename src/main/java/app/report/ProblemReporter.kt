package app.report

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.di.AppServices
import com.obralix.weather.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** "Report a problem" and "More apps" of the drawer and the exit dialog. */
object ProblemReporter {
    /** Opens a mail draft whose body carries the app version and the device, for the user to send. */
    @JvmStatic
    fun reportProblem(context: Context) {
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        val body = "\n\n---\n${context.getString(R.string.app_name)} $version\n" +
            "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
            putExtra(Intent.EXTRA_TEXT, body)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    /**
     * Asks the more-apps service for the address of the publisher's apps and opens it; the request
     * is held in [disposables] so the screen can drop it.
     */
    @JvmStatic
    fun showMoreApps(context: Context, disposables: CompositeDisposable?) {
        val service = AppServices.instance?.appService?.mRemoteApiService ?: return
        val appContext = context.applicationContext
        val params = mapOf("package" to appContext.packageName)
        val request = service.fetchMoreApps(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.moreApps.isNotEmpty()) {
                    try {
                        appContext.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(result.moreApps))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } catch (ignored: ActivityNotFoundException) {
                    }
                }
            }, { })
        disposables?.add(request)
    }
}
