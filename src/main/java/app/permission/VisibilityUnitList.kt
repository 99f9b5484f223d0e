/*
 * Supplies SettingListBase with the visibility-unit choices: every VisibilityUnit constant in
 * declaration order, the labels from VisibilityUnit.getList for this activity, the title resource,
 * and the popup and screen names used for tracking.
 */
package app.permission

import com.obralix.weather.R

import androidx.fragment.app.FragmentActivity
import com.obralix.weather.data.models.VisibilityUnit

class VisibilityUnitList(activity: FragmentActivity, screenName: String) : SettingListBase<VisibilityUnit>(activity, screenName) {
    private val screenName3: String
    private val units = VisibilityUnit.entries.toTypedArray()
    val labels = VisibilityUnit.getList(activity)

    init {
        this.screenName3 = screenName
    }

    override val popupName: String get() {
        return "visibilityUnit"
    }

    override fun getScreenName(): String {
        return this.screenName3
    }

    override val stringItems: List<String> get() {
        return labels
    }

    override val titleRes: Int get() {
        return R.string.settings_visibility_unit
    }

    /**
     * Builds a new list from the array on each access.
     */
    override val items: List<VisibilityUnit> get() {
        return units.toList()
    }
}
