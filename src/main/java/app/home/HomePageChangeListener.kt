/*
 * Keeps the home screen in step with the pager. On each page selection it syncs the tab bar, shows
 * the scroll view only on page 0 and refreshes chart data. It also tells every location page which
 * page class is now selected.
 */
package app.home

import app.analytics.AnalyticsEvent
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.MainBinding
import app.extensions.setVisibleOrGone
import app.extensions.trackClickEvent
import weatherpage.LocationPageFragment

class HomePageChangeListener(
    val fragment: HomeFragment,
    val binding: MainBinding
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // The first selection is not logged; only later ones send HOME_SWIPE.
        if (!fragment.hasSwipedOnce) {
            fragment.hasSwipedOnce = true
        } else {
            trackClickEvent(AnalyticsEvent.HOME_SWIPE)
        }
        binding.mainTablayout.setCurrentItem(position)
        val isFirstPage = position == 0
        binding.scrollView.setVisibleOrGone(isFirstPage)
        fragment.updatePageWithChartData(position, false)
        val selectedPage = fragment.pagerAdapter?.fragments?.get(position) as? LocationPageFragment
        if (selectedPage != null) {
            fragment.pagerAdapter?.apply {
                fragments?.forEach { page ->
                    (page as? LocationPageFragment)?.onClassSelected(selectedPage.javaClass)
                }
            }
        }
        fragment.notifyCurrentPageVisibility()
    }
}
