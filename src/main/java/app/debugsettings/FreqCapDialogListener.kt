/*
 * Saves the value picked in a single-choice dialog, given in seconds, as milliseconds under a test
 * key for either the OPA or the interstitial frequency cap. It then copies an effective value into
 * the application's live key, refreshes the matching label and shows a toast. The values list must
 * line up with the dialog's items, because the selected index is used directly.
 */
package app.debugsettings

import androidx.fragment.app.FragmentActivity
import ads.AdsManager2
import app.utils.CollectionUtils
import app.utils.PreferenceReader
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class FreqCapDialogListener(
    private val values: List<*>,
    private val isOpa: Boolean,
    private val context: FragmentActivity,
    private val fragment: SettingsFragment
) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val index = dialog.selectedIndex
        // Example: a picked value of 30 is stored as 30 * 1000L = 30000 ms. The Long
        // multiplication keeps large second counts from overflowing Int.
        val selectedValue = (values[index] as Number).toInt()
        val timeInMS = selectedValue * 1000L
        if (isOpa) {
            PreferenceReader.putLong(
                context,
                "test_freq_cap_opa_in_ms",
                timeInMS
            )

            val adsManager = AdsManager2.getInstance()
            // For OPA, the copied value comes from OpaTimings rather than directly from timeInMS.
            val freqCap = OpaTimings.getFreqCapOpaInMs(fragment.context)
            val application = adsManager.application
            // The live key is written only when AdsManager2 has an application; the test key is
            // saved either way.
            if (application != null) {
                PreferenceReader.putLong(application, "freq_cap_opa_in_ms", freqCap)
            }
            fragment.updateOpaCapText()
        } else {
            PreferenceReader.putLong(
                context,
                "test_freq_cap_inter_in_ms",
                timeInMS
            )

            val adsManager = AdsManager2.getInstance()
            // For interstitials, the copied value is read back from the test key written just
            // above, with 0 as the fallback.
            val freqCap = PreferenceReader.getLong(fragment.context, "test_freq_cap_inter_in_ms", 0L).toLong()
            val application = adsManager.application
            if (application != null) {
                PreferenceReader.putLong(application, "freq_cap_inter_in_ms", freqCap)
            }
            fragment.updateInterstitialCapText()
        }
        CollectionUtils.showToast(fragment.context, "Thiết lập đã được áp dụng!")
    }
}
