package widgets

import com.obralix.weather.ui.custom.UnitSettingItemView

/** Registered on the row's toggle: passes each chosen value on to the row's current toggleListener. */
class UnitSettingToggleAdapter(private val item: UnitSettingItemView) : UnitToggleListener {
    override fun onToggleValueChanged(value: String) {
        item.toggleListener?.onToggleValueChanged(value)
    }
}
