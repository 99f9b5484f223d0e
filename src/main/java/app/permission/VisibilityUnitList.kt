package app.permission

import com.obralix.weather.R

import androidx.fragment.app.FragmentActivity
import com.obralix.weather.data.models.VisibilityUnit

/**
 * Picker over every VisibilityUnit constant. Items and labels are paired by index, so label i must
 * describe entries[i].
 */
class VisibilityUnitList(activity: FragmentActivity, screenName: String) : SettingListBase<VisibilityUnit>(activity, screenName) {
    private val screenName3: String
    private val units = VisibilityUnit.entries.toTypedArray()
    val labels = VisibilityUnit.getList(activity)

    init {
        this.screenName3 = screenName
    }

    override fun getPopupName(): String {
        return "visibilityUnit"
    }

    override fun getScreenName(): String {
        return this.screenName3
    }

    override fun getStringItems(): List<String> {
        return labels
    }

    override fun getTitleRes(): Int {
        return R.string.settings_visibility_unit
    }

    override fun getItems(): List<VisibilityUnit> {
        return units.toList()
    }
}
