/*
 * Supplies SettingListBase with the wind-speed choices: all WindSpeed constants in declaration
 * order, their labels from WindSpeed.getList, the title resource and the names used for screen
 * tracking.
 */
package app.permission

import com.obralix.weather.R

import androidx.fragment.app.FragmentActivity
import com.obralix.weather.data.models.WindSpeed

class WindSpeedUnitList(activity: FragmentActivity, screenName: String) : SettingListBase<WindSpeed>(activity, screenName) {
    private val screenName5: String
    private val units = WindSpeed.entries.toTypedArray()
    val labels = WindSpeed.getList(activity)

    init {
        this.screenName5 = screenName
    }

    override val popupName: String get() {
        return "windSpeedUnit"
    }

    override fun getScreenName(): String {
        return this.screenName5
    }

    override val stringItems: List<String> get() {
        return labels
    }

    override val titleRes: Int get() {
        return R.string.settings_wind_speed_unit
    }

    /**
     * A new list is made from the array on every access.
     */
    override val items: List<WindSpeed> get() {
        return units.toList()
    }
}
