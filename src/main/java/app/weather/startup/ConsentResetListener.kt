package app.weather.startup

import androidx.fragment.app.s_2
import app.ads.AdsManager
import app.ads.GoogleConsentManager
import app.debugsettings.TestSettingsFragment
import app.dialog.AppDialog
import app.dialog.DialogButton
import app.prefs.PreferenceReader
import app.sync.SyncGuard
import com.obralix.ads.models.AdsState

// Click listener on dialog for resetting user consent.
class ConsentResetListener(val target: Any, val extra: Any) : SyncGuard.Section<Any?>, AppDialog.ButtonCallback {

    /**
     * Always returns null; it is run only to record the items.
     */
    override fun execute(): Any? {
        (target as WeatherTabInitializer).store.recordDelivered(extra as Iterable<*>)
        return null
    }

    override fun onClick(dialog: AppDialog, action: DialogButton) {
        val builder = dialog.builder
        // Selected index shifted by one; 0 when the dialog has no single choice callback.
        val selectedItem = (if (builder.singleChoiceCallback != null) builder.selectedIndex else -1) + 1
        val activity = target as s_2

        PreferenceReader.putInt(
            activity,
            "ConsentDebugGeography",
            selectedItem
        )

        // Consent and ads state are reset before the label is refreshed from the stored value.
        GoogleConsentManager.getInstance(activity).resetConsentStatus()
        AdsManager.getInstance().setAdsState(AdsState.NONE)

        val fragment = extra as TestSettingsFragment
        // Reads back the stored value, with 1 when none is stored. Selected index 0 stores 1 and
        // shows GEOGRAPHY_EEA. Index 1 stores 2 and shows GEOGRAPHY_NOT_EEA.
        fragment.mBinding.textConsentRegionSelection.text =
            if (PreferenceReader.getValue(
                    fragment.requireContext(),
                    "ConsentDebugGeography",
                    1
                ) == 1
            ) "GEOGRAPHY_EEA" else "GEOGRAPHY_NOT_EEA"
        fragment.restartAfterConfigChange()
    }
}
