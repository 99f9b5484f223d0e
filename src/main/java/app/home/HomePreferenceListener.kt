package app.home

import android.content.SharedPreferences

/** Tells the home view model when the current-location switch changes. */
class HomePreferenceListener(private val viewModel: HomeSingleViewModel) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "pref_current_location_enable") viewModel.updateLocationStatus()
    }
}
