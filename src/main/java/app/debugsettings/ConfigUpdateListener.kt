package app.debugsettings

import androidx.fragment.app.FragmentActivity
import ads.AdsManager2
import app.utils.CollectionUtils
import app.utils.PreferenceReader
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * The waiting-time dialog callback (values, activity, settings fragment).
 */
class ConfigUpdateListener(
    private val first: Any,
    private val second: Any,
    private val third: Any
) : MaterialDialog.SingleButtonCallback {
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

        val adsManager = AdsManager2.getInstance()
        val fragment = third as SettingsFragment
        // The value copied under waiting_load_opa_in_ms comes from FreqCapCalculator rather than
        // the raw test value. The copy is skipped when AdsManager2 has no application.
        val waitingTime = OpaTimings.getWaitingLoadOpaInMs(fragment.context)
        val application = adsManager.application
        if (application != null) {
            PreferenceReader.putLong(application, "waiting_load_opa_in_ms", waitingTime)
        }
        fragment.updateInterIntervalText()
        CollectionUtils.showToast(fragment.context, "Thiết lập đã được áp dụng!")
    }
}
