/*
 * A Function1 with three flows chosen by an integer kind. Kind 0 applies a new address to the
 * radar fragment. Kind 1 handles a tap on a popular city in search, with a time guard against
 * double taps. Other kinds clear search focus and empty the back stack on the home screen. Both
 * named city methods call invoke, so selecting and unselecting a city run the same code.
 */
package app.home.callbacks

import android.os.SystemClock
import androidx.fragment.app.FragmentManager
import app.base.ScreenAnalyticsFragment
import app.home.HomeFragment
import app.notification2.WeatherUtils
import app.search.SearchFragment
import app.listeners.DeferredRunnable
import com.blankj.utilcode.util.ToastUtils
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.FamousCity

class SelectionCallback(
        val listener: ScreenAnalyticsFragment,
        val type: Int
) : Function1<Any, Any> {
    fun onCitySelectedAction(city: FamousCity) = invoke(city)
    fun onCityUnSelectedAction(city: FamousCity) = invoke(city)
    override fun invoke(p1: Any): Any {
        when(type) {
            0 -> {
                val address = p1 as Address
                (listener as RadarFragment).apply {
                    // Both flags are read before this.address is overwritten.
                    val isInit = this.address == null
                    val isSameAddressWithPreviousOne = address == this.address
                    this.address = address
                    binding?.apply {
                        viewAddress.tvAddressName.text  = address.shortName
                    }
                    if (!isSameAddressWithPreviousOne) {
                        hideRadar()
                    }
                    // Outside the home pager the radar always loads. Inside it, it loads only when
                    // a previous address existed and differs. So in the pager the first address
                    // does not load, a different one does, and the same one again neither loads
                    // nor hides the radar.
                    if (!isInHomeViewPager || (!isSameAddressWithPreviousOne && !isInit)) {
                        this.address?.let { address -> presenter?.loadRadar(address) }
                    }
                }
            }
            1 -> {
                val famousCity = p1 as FamousCity
                // To avoid double clicks
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastAddressId >= 300L) {
                    WeatherUtils.lastAddressId = SystemClock.elapsedRealtime()
                    (listener as SearchFragment).let {
                        val addDialog = it.addDialog
                        if (addDialog == null || !addDialog.isShowing()) {
                            it.trackEvent("itemPopularLocation", "")
                            // An already selected city shows a toast, is selected by id and skips
                            // adding.
                            if (famousCity.selected) {
                                ToastUtils.showShort(2131821055)
                                it.onAddressSelected(famousCity.id.toLong())
                                return Unit
                            }
                            // The added address comes back through LayerSelectCallback kind 1,
                            // which selects it or asks to confirm.
                            it.viewModel.addPopularAddress(famousCity, LayerSelectCallback(it, 1))
                        }
                    }
                }

            }
            else -> {
                val isKeyboardShowing = p1 as Boolean
                (listener as HomeFragment).apply {
                    clearSearchEditTextFocus()
                    // Close fragment screen
                    mainActivity?.let {
                        val fm = it.supportFragmentManager
                        // A null name with the inclusive flag pops every entry.
                        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                    // popBackStack is asynchronous, so this runnable is queued 100 ms later on
                    // mainHandler.
                    mainHandler.postDelayed(DeferredRunnable(this, 2), 100L)

                }

            }

        }
        return Unit
    }

}
