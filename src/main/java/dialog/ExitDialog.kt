package dialog

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import ads.AdsManager2
import app.extensions.setGone
import app.extensions.setVisible
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.main.MainActivity

/**
 * The exit confirmation that MainActivity builds: an ad slot (the exit-dialog banner, or the
 * placeholder view while none is loaded) and a "never ask again" box.
 */
class ExitDialog(val activity: MainActivity) {
    var dialog: AlertDialog? = null
    var adContainer: ViewGroup? = null
    var adView: View? = null

    /** Puts the loaded exit-dialog banner into the slot; the placeholder stays without one. */
    fun loadNativeAd() {
        val container = adContainer ?: return
        val bannerView = AdsManager2.getInstance().getBannerExitDialog()?.adView
        if (bannerView == null) {
            adView?.setVisible()
            container.setGone()
            return
        }
        (bannerView.parent as? ViewGroup)?.removeView(bannerView)
        container.removeAllViews()
        container.addView(bannerView)
        adView?.setGone()
        container.setVisible()
    }

    /** The preference holds the inverse of the box: checked means the dialog is not shown again. */
    fun setDontShowAgain(checked: Boolean) {
        PreferencesHelper(activity).preferences.edit().putBoolean("pref_show_exit_dialog", !checked).apply()
    }

    fun show() {
        if (!activity.isFinishing && !activity.isDestroyed) dialog?.show()
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun dismiss() {
        dialog?.dismiss()
    }
}

/** What the rate and exit dialogs ask of their host. */
interface ExitRateListener {
    fun onExitRated()
    fun openPlayStoreRating()
    fun onExitDialogClosed(isExit: Boolean)
    fun onBackExit()
}

/** Exit button: closes the dialog and leaves the app. */
class ExitConfirmListener(private val exitDialog: ExitDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        exitDialog.dismiss()
        exitDialog.activity.onExitDialogClosed(false)
        exitDialog.activity.finish()
    }
}

/** Cancel button: closes the dialog and stays. */
class ExitCancelListener(private val exitDialog: ExitDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        exitDialog.dismiss()
        exitDialog.activity.onExitDialogClosed(false)
    }
}
