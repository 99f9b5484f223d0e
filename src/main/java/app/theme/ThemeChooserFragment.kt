/*
 * Builds the style screen from a toolbar and a two-page ViewPager2, with the title and subtitle
 * texts acting as the page switches. The source screen given to newInstance travels in the
 * fragment arguments, falls back to NAVIGATION when absent, and is copied into each page's own
 * arguments. The binding exists only between onCreateView and onDestroyView.
 */
package app.theme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.ScreenAnalyticsFragment
import app.debugsettings.ActionClickListener3
import app.ui.binding.ToolbarPagerBinding
import com.obralix.weather.R

/**
 * Style screen: two pages, the theme styles (StyleFragment) and the icon sets (IconFragment),
 * told by "FROM_SCREEN" whether home or the drawer opened them.
 */
class ThemeChooserFragment : ScreenAnalyticsFragment() {

    enum class ScreenSource { NAVIGATION, HOME_THEME }

    companion object {
        fun newInstance(from: ScreenSource): ThemeChooserFragment = ThemeChooserFragment().apply {
            arguments = Bundle().apply { putSerializable("FROM_SCREEN", from) }
        }
    }

    /**
     * Null before onCreateView and after onDestroyView; onViewCreated reads it once and stops if
     * it is null.
     */
    var mBinding: ToolbarPagerBinding? = null

    override fun getScreenName(): String = "themes"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ToolbarPagerBinding.inflate(inflater, container, false)
        mBinding = b
        return b.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views after its view is destroyed, while the fragment
        // itself may live on.
        mBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = mBinding ?: return
        val from = arguments?.getSerializable("FROM_SCREEN") ?: ScreenSource.NAVIGATION
        b.toolbar.setNavigationOnClickListener(ActionClickListener3(this, 2))
        b.title.setText(R.string.default_theme)
        b.subtitle.setText(R.string.defaultIconSet)
        b.title.setOnClickListener { b.pager.currentItem = 0 }
        b.subtitle.setOnClickListener { b.pager.currentItem = 1 }
        // FragmentStateAdapter(this) hosts the pages in this fragment's child fragment manager;
        // position 0 gives StyleFragment and position 1 gives IconFragment, each with a fresh
        // Bundle carrying the same source.
        b.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment =
                (if (position == 0) StyleFragment() else IconFragment()).apply {
                    arguments = Bundle().apply { putSerializable("FROM_SCREEN", from) }
                }
        }
    }
}
