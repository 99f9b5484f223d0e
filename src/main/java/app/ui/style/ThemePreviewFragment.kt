/*
 * Shows previews of one background theme across weather states in a horizontal pager and applies
 * that theme when the title button is tapped. onViewCreated reads the theme id and calls
 * bindViews, which builds a fresh adapter, wires the toolbar, subtitle, source screen and page
 * callback, and then attaches the adapter. onConfigurationChanged re-inflates the layout and binds
 * again. currentPreviewFragment finds the visible page through the adapter's position map.
 */
package app.ui.style

import com.obralix.weather.R

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.base.ScreenAnalyticsFragment
import app.notification2.WeatherUtils
import app.theme.ThemeChooserFragment.ScreenSource
import app.ui.binding.ToolbarPagerBinding
import app.widget2.WidgetUtils
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weather.ui.style.preview.ItemThemePreviewFragment
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import app.events.EventType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import themes.ThemeType

class ThemePreviewFragment : ScreenAnalyticsFragment(), View.OnClickListener {

    // State
    var pagerAdapter: ThemePagerAdapter? = null
    /**
     * Holds the background theme id read from the arguments; it selects the logged style name and
     * whether the apply button is disabled.
     */
    var themeId: Int = 0

    var binding: ToolbarPagerBinding? = null
    /**
     * The first onPageSelected call only sets this flag and is not logged, and each later call
     * logs a swipe. The flag is not reset when bindViews runs again.
     */
    var hasUserSwiped: Boolean = false
    var fromScreen: ScreenSource = ScreenSource.NAVIGATION

    // Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ToolbarPagerBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getInt gives 0 when the key is absent, and the !! throws if the fragment has no
        // arguments.
        themeId = arguments?.getInt("background_theme_id")!!
        bindViews()
    }

    override fun getScreenName() = "previewStyleTheme"

    // Event Listener
    override fun onClick(v: View) {
        // Clicks within 300 ms of the last accepted one are dropped; the timestamp is kept in
        // WeatherUtils.lastAddressId rather than in this fragment.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastAddressId < 300) return
        WeatherUtils.lastAddressId = SystemClock.elapsedRealtime()
        val id = v.id
        binding?.let {
            if (id == it.title.id) {
                val action = if (fromScreen == ScreenSource.HOME_THEME) "fromHomeButtonTheme_apply_theme" else "fromNavigation_apply_theme"
                // Ids 3, 8 and any other unlisted id are logged as Art. From navigation with id 2,
                // the event name is fromNavigation_apply_themeOcean.
                val themeStyleName = when (themeId) {
                    1 -> "Sky"
                    2 -> "Ocean"
                    4 -> "Color"
                    5 -> "Urban"
                    6 -> "Country"
                    7 -> "Earth"
                    else -> "Art"
                }
                logButtonClick("$action$themeStyleName", "")
                ThemeType.applyTheme(themeId)
                WidgetUtils.refreshAllWidgets(requireContext())
                updateApplyButton()
                ToastUtils.showShort(R.string.applied_theme)
                EventBus.getDefault().post(EventType.APPLY_BACKGROUND_THEME)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding?.root?.removeAllViews()
        // The arguments are evaluated before the assignment, so the new layout is inflated into
        // and attached to the previous root, which stays the fragment's view.
        binding = ToolbarPagerBinding.inflate(
            layoutInflater,
            binding!!.root,
            true
        )
        bindViews()
    }

    fun bindViews() {
        // A new adapter is made on every call, so after a configuration change its position map
        // starts empty.
        pagerAdapter = ThemePagerAdapter(childFragmentManager, lifecycle, themeId)

        binding?.let { binding ->
            updateApplyButton()
            binding.toolbar.setNavigationOnClickListener(ActionClickListener(this, 0))

            arguments?.let { args ->
                val themeNameRes = args.getInt("theme_name")
                binding.subtitle.setText(themeNameRes)
            }

            if (arguments?.containsKey("FROM_SCREEN") == true) {
                val screenValue = if (Build.VERSION.SDK_INT >= 33) {
                    requireArguments().getSerializable(
                        "FROM_SCREEN",
                        ScreenSource::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    requireArguments().getSerializable("FROM_SCREEN") as ScreenSource?
                }
                // Without the key, fromScreen stays NAVIGATION; a key that holds null throws here.
                fromScreen = screenValue!!
            }

            binding.title.setOnClickListener(this)
            val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    val selectedFragment = currentPreviewFragment
                    selectedFragment?.updateHourlyForecast()
                    if (hasUserSwiped) {
                        logButtonClick("swipe", "")
                    } else {
                        hasUserSwiped = true
                    }
                }
            }

            val viewPager = binding.pager
            viewPager.registerOnPageChangeCallback(pageChangeCallback)
            viewPager.offscreenPageLimit = 3
            val compositePageTransformer = CompositePageTransformer()
            viewPager.setPageTransformer(compositePageTransformer)
            // ViewPager2's first child is its inner RecyclerView. With 100 px of side padding and
            // clipToPadding off, neighbouring pages show at the edges.
            val recyclerView = viewPager.getChildAt(0) as RecyclerView
            recyclerView.setPadding(100, 0, 100, 0)
            recyclerView.clipToPadding = false
            viewPager.setAdapter(pagerAdapter)
            // Right after setAdapter the current page's fragment may not exist yet, so this lookup
            // can return null; the repeat after 200 ms in lifecycleScope covers that case.
            val initialFragment = currentPreviewFragment
            initialFragment?.updateHourlyForecast()
            lifecycleScope.launch {
                delay(200L)
                val delayedFragment = currentPreviewFragment
                delayedFragment?.updateHourlyForecast()
            }
        }
    }

    fun updateApplyButton() {
        binding?.let {
            // For the ART theme the button reads default_theme, uses the outline background, is
            // disabled and takes the primary_30 text colour; other themes only get the filled
            // background.
            if (themeId == ThemeType.ART.id) {
                it.title.setText(getString(R.string.default_theme))
                it.title.setBackgroundResource(R.drawable.bg_rounded_corner_outline_primary_30)
                it.title.isEnabled = false
                it.title.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_30))
            } else {
                it.title.setBackgroundResource(R.drawable.bg_rounded_corner_primary_30)
            }
        }
    }

    /**
     * Looks up the pager's currentItem in the adapter's position map and returns null when the
     * binding, the adapter or the entry is missing.
     */
    val currentPreviewFragment: ItemThemePreviewFragment?
        get() {
            return binding?.pager?.let {
                val currentItem = it.currentItem
                pagerAdapter?.fragmentsByPosition?.get(currentItem) as ItemThemePreviewFragment?
            }
        }
}
