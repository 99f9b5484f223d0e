package app.debugsettings

import android.util.Log
import androidx.fragment.app.FragmentActivity
import ads.AdsManager
import app.installations.InstallationAuthToken
import app.remoteconfig.RemoteConfigClientException
import app.utils.CollectionUtils
import app.utils.PreferenceReader
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.e_2
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * Shared by two callbacks: the waiting-time dialog (values, activity, settings fragment) and the
 * realtime config connection (client, auth token task, installation id task).
 */
class ConfigUpdateListener(
    private val first: Any,
    private val second: Any,
    private val third: Any
) : MaterialDialog.SingleButtonCallback, Continuation<Any?, Task<HttpURLConnection>> {
    /**
     * Stores the chosen waiting time in ms, so picking 5 stores 5000. Entries in values must be
     * numbers, and selectedIndex must be a valid index.
     */
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val values = first as List<*>
        val index = dialog.selectedIndex
        val selectedValue = (values[index] as Number).toInt()
        val timeInMS = selectedValue * 1000L
        val context = second as FragmentActivity
        PreferenceReader.putLong(
            context,
            "test_waiting_load_opa_in_ms",
            timeInMS
        )

        val adsManager = AdsManager.getInstance()
        val fragment = third as TestSettingsFragment
        // The value copied under waiting_load_opa_in_ms comes from FreqCapCalculator rather than
        // the raw test value. The copy is skipped when AdsManager has no application.
        val waitingTime = FreqCapCalculator.getWaitingLoadOpaInMs(fragment.context)
        val application = adsManager.application
        if (application != null) {
            PreferenceReader.putLong(application, "waiting_load_opa_in_ms", waitingTime)
        }
        fragment.updateInterIntervalText()
        CollectionUtils.showToast(fragment.context, "Thiết lập đã được áp dụng!")
    }

    /**
     * Runs after both installation tasks finish. A failure of either is returned as a failed Task
     * with the original exception as cause, never thrown.
     */
    override fun then(task: Task<Any?>): Task<HttpURLConnection> {
        val client = first as e_2
        val authTokenTask = second as Task<*>
        if (!authTokenTask.isSuccessful) {
            return Tasks.forException(
                RemoteConfigClientException(
                    "Firebase Installations failed to get installation auth token for config update listener connection.",
                    authTokenTask.exception
                )
            )
        }
        val installationIdTask = third as Task<*>
        if (!installationIdTask.isSuccessful) {
            return Tasks.forException(
                RemoteConfigClientException(
                    "Firebase Installations failed to get installation ID for config update listener connection.",
                    installationIdTask.exception
                )
            )
        }
        val connection: HttpURLConnection
        try {
            var url: URL?
            try {
                url = URL(client.c(client.l))
            } catch (e: MalformedURLException) {
                Log.e("FirebaseRemoteConfig", "URL is malformed")
                url = null
            }
            connection = url!!.openConnection() as HttpURLConnection
            val token = (authTokenTask.result as InstallationAuthToken).getToken()
            // The connection gets the installation ID and auth token before it is returned. An
            // IOException while opening or configuring it becomes a failed Task.
            client.j(connection, installationIdTask.result as String, token)
        } catch (e: IOException) {
            return Tasks.forException(RemoteConfigClientException("Failed to open HTTP stream connection", e))
        }
        return Tasks.forResult(connection)
    }
}
