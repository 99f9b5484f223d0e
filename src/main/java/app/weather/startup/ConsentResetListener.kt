package app.weather.startup

import androidx.fragment.app.FragmentActivity
import ads.AdsManager2
import ads.ConsentManager as GoogleConsentManager
import app.debugsettings.SettingsFragment
import com.afollestad.materialdialogs.MaterialDialog as AppDialog
import com.afollestad.materialdialogs.DialogAction as DialogButton
import app.utils.PreferenceReader
import com.obralix.ads.models.AdsState

// Click listener on dialog for resetting user consent.
class ConsentResetListener(val target: Any, val extra: Any) : AppDialog.SingleButtonCallback {

    /**
     * Always returns null; it is run only to record the items.
     */
    // (a second role, recording delivered events in the event store, served a datatransport internal)

    override fun onClick(dialog: AppDialog, action: DialogButton) {
        // Selected index shifted by one; 0 when the dialog has no single choice callback.
        val selectedItem = dialog.selectedIndex + 1
        val activity = target as FragmentActivity

        PreferenceReader.putInt(
            activity,
            "ConsentDebugGeography",
            selectedItem
        )

        // Consent and ads state are reset before the label is refreshed from the stored value.
        GoogleConsentManager.getInstance(activity).resetConsentStatus()
        AdsManager2.getInstance().adsState = AdsState.NONE

        val fragment = extra as SettingsFragment
        // Reads back the stored value, with 1 when none is stored. Selected index 0 stores 1 and
        // shows GEOGRAPHY_EEA. Index 1 stores 2 and shows GEOGRAPHY_NOT_EEA.
        fragment.binding.textConsentRegionSelection.text =
            if (PreferenceReader.getValue(
                    fragment.requireContext(),
                    "ConsentDebugGeography",
                    1
                ) == 1
            ) "GEOGRAPHY_EEA" else "GEOGRAPHY_NOT_EEA"
        fragment.restartAfterConfigChange()
    }
}
