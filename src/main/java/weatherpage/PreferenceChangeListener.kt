package weatherpage

import android.content.SharedPreferences

/** Tells the today page's view model when a unit or date/time format setting changes. */
class PreferenceChangeListener(private val viewModel: WeatherPageViewModel) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key in UNIT_KEYS) viewModel.unitChangedLiveData.postValue(Unit)
    }

    private companion object {
        val UNIT_KEYS = setOf(
            "pref_temperature_unit", "pref_time_format", "pref_date_format", "pref_wind_speed_unit",
            "pref_pressure_unit", "pref_visibility_speed_unit", "pref_precipitation_unit"
        )
    }
}
