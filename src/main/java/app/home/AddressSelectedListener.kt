/*
 * Reacts when HomeFragment's selected address changes. On the first call it fills the pager with
 * three sub-view pages for the address (weather, hourly, daily) and sets up scrolling. On every
 * call it records the address and forwards its id and the fragment's timezone offset to each
 * LocationPageFragment page. While the view binding exists, it resets scroll positions on a real
 * change, starts pending notification navigation and refreshes the toolbar labels.
 */
package app.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.daily.DailyForecastFragment
import app.hourly.HourlyFragment
import com.obralix.norterio.models.Address
import kotlinx.coroutines.launch
import weatherpage.LocationPageFragment
import weatherpage.WeatherPageFragment

class AddressSelectedListener(val owner: HomeFragment) : (Address) -> Unit {

    override fun invoke(address: Address) {
        val fragment = owner

        // subFragments stays null when pagerAdapter is missing, so the build is tried again on the
        // next selection, while setupScrollDelegate runs each time.
        if (fragment.subFragments == null) {
            val adapter = fragment.pagerAdapter
            var pages: ArrayList<Fragment>? = null
            if (adapter != null) {
                val addressId: Long = address.id
                val timezoneOffset = fragment.timezoneOffset
                val fragments = ArrayList<Fragment>()
                // The new list is attached before any page is added, and the later blocks append
                // through adapter.fragments read back, so the pages end up in weather, hourly,
                // daily order.
                adapter.fragments = fragments

                val weatherArgs = Bundle()
                weatherArgs.putLong("address_id", addressId)
                weatherArgs.putInt("address_position", -1)
                weatherArgs.putBoolean("show_as_sub_view", true)
                val weatherPage = WeatherPageFragment()
                weatherPage.arguments = weatherArgs
                fragments.add(weatherPage)

                adapter.fragments?.let { list ->
                    val hourlyArgs = Bundle()
                    hourlyArgs.putLong("address_id", addressId)
                    hourlyArgs.putBoolean("show_as_sub_view", true)
                    val hourlyPage = HourlyFragment()
                    hourlyPage.arguments = hourlyArgs
                    list.add(hourlyPage)
                }
                adapter.fragments?.let { list ->
                    val dailyArgs = Bundle()
                    dailyArgs.putLong("address_id", addressId)
                    // Only the daily page gets the offset, read once at build time from
                    // timezoneOffset, which defaults to the device zone's raw offset in
                    // milliseconds.
                    dailyArgs.putInt("offset_time", timezoneOffset)
                    dailyArgs.putBoolean("show_as_sub_view", true)
                    val dailyPage = DailyForecastFragment()
                    dailyPage.arguments = dailyArgs
                    list.add(dailyPage)
                }

                // Notified once, after all three pages are in the list.
                adapter.notifyDataSetChanged()
                pages = adapter.fragments
            }
            fragment.subFragments = pages
            fragment.setupScrollDelegate()
        }

        // A change is assumed unless the previous address has the same id, so the first selection
        // always counts as a change; the comparison must happen before currentAddress is
        // overwritten.
        var locationChanged = true
        if (fragment.currentAddress != null && address.id == fragment.currentAddress!!.id) {
            locationChanged = false
        }
        fragment.currentAddress = address

        val adapter = fragment.pagerAdapter
        if (adapter != null) {
            val addressId: Long? = address.id
            val timezoneOffset = fragment.timezoneOffset
            val list = adapter.fragments
            if (list != null) {
                // Pages that are not a LocationPageFragment are skipped; each match receives the
                // current offset, not the one stored in the daily page's arguments at build time.
                for (f in list) {
                    if (f is LocationPageFragment) {
                        f.onAddressSelected(addressId, timezoneOffset)
                    }
                }
            }
        }

        val binding = fragment.binding
        if (binding != null) {
            val target = fragment
            target.updateLockScreenLabel()

            // On a real change the pager returns to page one and, unless a notification navigation
            // is pending, the first page scrolls back to its top; selecting the same address again
            // keeps both positions.
            if (locationChanged) {
                target.scrollToFirstPage()
                if (target.mainActivity?.pendingNavigation == null) {
                    val adapter = target.pagerAdapter
                    if (adapter != null) {
                        val weatherPage = adapter.firstFragment()
                        if (weatherPage != null) {
                            val pageBinding = weatherPage.mBinding
                            if (pageBinding != null) {
                                pageBinding.scrollView.scrollTo(0, 0)
                            }
                        }
                    }
                }
            }

            if (target.mainActivity?.pendingNavigation != null) {
                // Runs in the fragment's lifecycleScope, so the coroutine is cancelled if the
                // fragment is destroyed.
                target.lifecycleScope.launch { notificationActionCoroutine(target) }
            }

            // State 101 is dispatched again only when the selected address is the current-location
            // one.
            if (address.isCurrentAddress && target.weatherState == 101) {
                target.handleWeatherState(101)
            }
            if (target.hasPendingScroll) {
                target.hasPendingScroll = false
            }

            val addressName = address.addressName ?: ""
            binding.toolbar.setLocationName(addressName)
            target.updateLocationTitle()
        }
    }
}
