package app.airquality.detail

import airquality.detail.AirQualityDetailFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch

/**
 * A picked tab of the AQI screen loads the history of its pollutant; the tag "aqi" is the index
 * itself. Picking the current tab again (as the screen does for the first tab) loads it too.
 */
class AqiTabSelectedListener(private val fragment: AirQualityDetailFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val type = tab.customView?.tag as? String ?: return
        fragment.lifecycleScope.launch { fragment.mViewModel.updateAqiTrend(type) }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) = onTabSelected(tab)
}
