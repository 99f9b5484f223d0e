/*
 * Supplies one theme preview page per weather id for a single background theme. Each page gets
 * both ids in its arguments, and each created page is remembered by position so the host fragment
 * can reach the visible one.
 */
package app.ui.style

import androidx.viewpager2.adapter.FragmentStateAdapter as RefreshTarget
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.obralix.weather.ui.style.preview.ItemThemePreviewFragment

class ThemePagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val backgroundThemeId: Int
) : RefreshTarget(fragmentManager, lifecycle) {

    // State
    val weatherIds = linkedSetOf(
        1, -1, 2, -2, 3, -3, 4, -4, 5, -5, 6, -6, 8, -8, 9, -9, 10, -10, 11, -11, 12, -12
    )
    val fragmentsByPosition = LinkedHashMap<Int, Fragment>()

    // Adapter
    override fun getItemCount() = weatherIds.size

    override fun getItemId(i: Int): Long = i.toLong()

    override fun createFragment(i: Int): Fragment {
        // elementAt follows insertion order, so position 3 yields -2 and position 21 yields -12.
        val weatherId = weatherIds.elementAt(i)
        val args = Bundle().apply {
            putInt("STATE_WEATHER", weatherId)
            putInt("background_theme_id", backgroundThemeId)
        }
        return ItemThemePreviewFragment().apply {
            arguments = args
            fragmentsByPosition[i] = this
        }
    }
}
