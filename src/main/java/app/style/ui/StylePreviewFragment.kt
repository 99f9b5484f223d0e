/*
 * Previews the icon set whose id arrives in the "background_icon_theme_id" argument, laying out
 * its drawables from RadarLayers in a three-column grid. The Apply button is disabled and grayed
 * when that id equals the default icon set's id. Otherwise, tapping it passes the id to
 * SessionManager.updatePreferences, whose callback clears the back stack. The toolbar arrow sends
 * a back press through the activity's dispatcher.
 */
package app.style.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.obralix.weather.R
import app.base.ScreenAnalyticsFragment
import app.iconmap.RadarLayers
import app.icons.WeatherIconMapper
import app.theme.ThemeChooserFragment.ScreenSource
import app.ui.binding.StylePreviewBinding

class StylePreviewFragment : ScreenAnalyticsFragment() {

    lateinit var binding: StylePreviewBinding
    var themeId: Int = 0
    var fromScreen: ScreenSource = ScreenSource.NAVIGATION

    override fun getScreenName(): String {
        return "previewStyleIconSet"
    }

    /** Goes back one screen, to the theme chooser (destinationId) under the preview. */
    private fun navigateUpTo(destinationId: Int) {
        // Runs the activity's back dispatch, so any enabled OnBackPressedCallback gets the press
        // before the default back handling.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /** With the activity still running, drops the preview and the screens under it back to home (toId). */
    private fun checkAndNavigateFromAppRunningAndDataFetchState(fromId: Int, toId: Int) {
        // The callback may run after the fragment is detached or its state is saved, and
        // popBackStack would fail then. A null name with POP_BACK_STACK_INCLUSIVE pops every
        // back-stack entry.
        if (isAdded && !parentFragmentManager.isStateSaved) {
            parentFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StylePreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bundle.getInt returns 0 for a missing key, so only a null arguments bundle throws here.
        themeId = arguments?.getInt("background_icon_theme_id")!!

        if (arguments != null && requireArguments().containsKey("FROM_SCREEN")) {
            // API 33 added the typed getSerializable; older versions use the untyped call and a
            // cast. Without the key, fromScreen stays NAVIGATION.
            fromScreen = if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getSerializable("FROM_SCREEN", ScreenSource::class.java)!!
            } else {
                requireArguments().getSerializable("FROM_SCREEN") as ScreenSource
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            navigateUpTo(R.id.theme_chooser)
        }

        binding.applyButton.setOnClickListener {
            SessionManager.updatePreferences(themeId) {
                checkAndNavigateFromAppRunningAndDataFetchState(R.id.theme_preview, R.id.map_holder)
            }
        }
        arguments?.getInt("theme_name")?.let { binding.themeName.setText(it) }
        refreshApplyButton()
        val layoutManager = GridLayoutManager(requireContext(), 3)
        val styleIconAdapter = StylePreviewAdapter()
        binding.list.apply {
            this.layoutManager = layoutManager
        }
        // The list is created before it is filled and before the adapter is attached below,
        // because getItemCount reads it.
        styleIconAdapter.icons = ArrayList()
        val layers = RadarLayers.getLayerMap(themeId)
        // Only the map's values are kept, in the map's iteration order.
        for ((_, value) in layers) {
            styleIconAdapter.icons.add(value)
        }
        binding.list.adapter = styleIconAdapter
    }

    /** Redraws what depends on the selected icon set, after Apply. */
    fun refreshViews() = refreshApplyButton()

    private fun refreshApplyButton() {
        val currTheme = WeatherIconMapper.DEFAULT
        if (themeId == currTheme.id) {
            binding.applyButton.setText(R.string.defaultIconSet)
            binding.applyButton.apply {
                setBackgroundResource(R.drawable.default_bg)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.mdcolor_gray_32))
                isEnabled = false
            }
        } else {
            binding.applyButton.setBackgroundResource(R.drawable.sign_in_bg)
        }
    }
}
