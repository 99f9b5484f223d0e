package app.home2

import android.content.SharedPreferences

/** Passes a change of the home address id on to [onInvalidateWeather], with the new id. */
interface HomeAddressChangeListener : SharedPreferences.OnSharedPreferenceChangeListener {
    fun onInvalidateWeather(addressId: Long, invalidateTime: Long)

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key != "pref_home_address_id" || sharedPreferences == null) return
        val homeId = sharedPreferences.getLong(key, -1L)
        onInvalidateWeather(homeId, homeId)
    }
}
