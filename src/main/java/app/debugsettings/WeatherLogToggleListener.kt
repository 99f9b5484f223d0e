/*
 * Saves a test flag for logging failed location detection when its switch changes. It then has the
 * remote config helper resync and shows a confirmation message.
 */
package app.debugsettings

import android.widget.CompoundButton
import app.utils.PreferenceReader
import app.helper.RemoteConfigHelper
import app.utils.CollectionUtils

class WeatherLogToggleListener(
    val owner: SettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val context = owner.context ?: return
        val oldValue = PreferenceReader.getBoolean(
            owner.context,
            "test_log_event_detect_location_failed",
            false)
        // Only a real change is saved, so toggling to the stored value, which defaults to false,
        // does nothing. The helper instance is created lazily if none exists yet.
        if (isChecked != oldValue) {
            PreferenceReader.saveBoolean(context, "test_log_event_detect_location_failed", isChecked)
            if (RemoteConfigHelper.instance == null) {
                RemoteConfigHelper.instance = RemoteConfigHelper()
            }
            val rcHelper = RemoteConfigHelper.instance!!
            rcHelper.syncLanguageAndDomain()
            CollectionUtils.showMessage(owner.context, "Thiết lập đã được áp dụng!")
        }
    }
}
