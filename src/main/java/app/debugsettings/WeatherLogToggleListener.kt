package app.debugsettings

import android.widget.CompoundButton
import app.helpers.FeatureFlags
import app.helper.RemoteConfigHelper
import app.utils.CollectionUtils
import app.utils.PreferenceReader

class WeatherLogToggleListener(
    val owner: TestSettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Returns without saving when the fragment has no context.
        val context = owner.context ?: return
        val oldValue = FeatureFlags.getBoolean(
            owner.context,
            "test_log_event_detect_location_failed",
            false,
            "getBoolean(...)"
        )
        // Only a real change is saved and synced; toggling back to the stored value does nothing.
        if (isChecked != oldValue) {
            PreferenceReader.saveBoolean(context, "test_log_event_detect_location_failed", isChecked)
            // The helper is created on first use so the sync below always has an instance.
            if (RemoteConfigHelper.instance == null) {
                RemoteConfigHelper.instance = RemoteConfigHelper()
            }
            val rcHelper = RemoteConfigHelper.instance!!
            rcHelper.syncLanguageAndDomain()
            CollectionUtils.showMessage(owner.context, "Thiết lập đã được áp dụng!")
        }
    }
}
