/*
 * Serves two roles, and the caller's arguments decide which. As an RxJava error Consumer, screen
 * must be a LocationDetector and context the reason string: the throwable is logged and the reason
 * goes to onDetectError. As a dialog button callback, screen must be a NoNetworkConnectDialog and
 * context a FragmentActivity: the click is logged and the network settings screen opens. Arguments
 * passed for the wrong role throw ClassCastException.
 */
package app.location2

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import app.permission.NoNetworkConnectDialog
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.obralix.firebase_events.models._ClickBtnEv
import io.reactivex.functions.Consumer
import java.util.Locale
import logging.AppLogger
import app.utils.CollectionUtils
import app.state.AnalyticsHelper
import app.analytics.RateDialogEvents

class WifiSettingsClickListener(
    private val screen: Any,
    private val context: Any
) : Consumer<Any>, MaterialDialog.SingleButtonCallback {

    override fun accept(obj: Any) {
        val throwable = obj as Throwable
        (screen as LocationDetector)
        AppLogger.log(throwable.message)
        screen.onDetectError(context as String)
    }

    override fun onClick(
        dialog: MaterialDialog,
        which: DialogAction
    ) {
        val screenName = (screen as NoNetworkConnectDialog).screenName
        // A value of 0 counts as unset and is replaced with the current time, so the first event
        // reports 0 seconds; a time set 90500 ms earlier reports 90.
        if (RateDialogEvents.lastEventTime == 0L) {
            RateDialogEvents.lastEventTime = SystemClock.elapsedRealtime()
        }
        AnalyticsHelper.logEvent(
            _ClickBtnEv(
                "checkNetwork",
                screenName,
                "noNetworkConnect",
                ((SystemClock.elapsedRealtime() - RateDialogEvents.lastEventTime) / 1000).toInt()
            )
        )
        val context = this.context as FragmentActivity
        try {
            val manufacturer = Build.MANUFACTURER
            // On devices whose manufacturer name contains "huawei" or "xiaomi", in any case, the
            // Wi-Fi settings screen opens; on all others the wireless settings screen opens.
            val intent =
                if (!manufacturer.lowercase(Locale.ROOT).contains("huawei") && !manufacturer.lowercase(
                        Locale.ROOT
                    ).contains("xiaomi")
                ) {
                    Intent("android.settings.WIRELESS_SETTINGS")
                } else {
                    Intent("android.settings.WIFI_SETTINGS")
                }
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            CollectionUtils.showToast(
                context,
                2131821077,
                0
            )
        }
    }
}
