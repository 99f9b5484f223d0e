package com.obralix.weather.ui.base.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.SystemClock
import app.permission.DialogListenerRegistry
import app.state.AnalyticsHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.obralix.firebase_events.models._ScreenViewEv

/**
 * A MaterialDialog builder that reports its popup as shown on screenName (start on show, stop with
 * the seconds shown on dismiss) and runs the actions registered for it in DialogListenerRegistry.
 * An empty popupName is not tracked.
 */
open class BaseMaterialDialogBuilder(context: Context, val screenName: String?, val popupName: String) :
    MaterialDialog.Builder(context), DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private var shownAt = 0L

    init {
        showListener(this)
        dismissListener(this)
    }

    override fun onShow(dialog: DialogInterface) {
        if (popupName.isNotEmpty()) {
            shownAt = SystemClock.elapsedRealtime()
            AnalyticsHelper.trackScreenStart(screenName ?: "", popupName)
        }
        DialogListenerRegistry.showListeners[this]?.run()
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (popupName.isNotEmpty() && shownAt > 0L) {
            val seconds = ((SystemClock.elapsedRealtime() - shownAt) / 1000).toInt()
            shownAt = 0L
            AnalyticsHelper.logScreenView(_ScreenViewEv(screenName ?: "", _ScreenViewEv.State.STOP, popupName, seconds))
        }
        DialogListenerRegistry.dismissListeners[this]?.run()
    }
}
