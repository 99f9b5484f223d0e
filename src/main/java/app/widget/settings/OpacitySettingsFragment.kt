/*
 * Shows an opacity slider whose value is previewed live as the alpha of a play button.
 * onViewCreated loads the stored float from shared preferences (0.3 if absent), applies it to the
 * preview and to the seek bar, wires the listeners and then lays out the panels. Seek bar moves
 * update the public opacity field and the preview. updateLayout switches the panel arrangement
 * between landscape and portrait and runs again on every configuration propagation. The binding
 * exists only between onCreateView and onDestroyView, so every use of it is null-safe.
 */
package app.widget.settings

import com.obralix.weather.R

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.SeekBar

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils

import app.base.ScreenAnalyticsFragment
import app.debugsettings.MultiActionClickListener
import app.debugsettings.SettingsClickListener
import app.di.AppServices
import app.ui.binding.PlayerControlsBinding
import ui.alert.NoOpClickListener

class OpacitySettingsFragment : ScreenAnalyticsFragment() {

    /**
     * Non-null only while the view exists, so the fragment never holds a destroyed view hierarchy.
     */
    private var binding: PlayerControlsBinding? = null
    /**
     * Latest opacity in the range 0 to 1; stays 1.0 until onViewCreated loads the stored value.
     */
    var opacity = 1.0f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_opacity_settings, container, false)
        binding = PlayerControlsBinding.bind(root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, updateLayout and seek bar callbacks find null and do nothing.
        binding = null
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Creates the shared service holder when nothing has set it yet, so the non-null assertion
        // below cannot fail on this path.
        if (AppServices.instance == null) {
            AppServices.instance = AppServices()
        }
        val services = AppServices.instance!!
        opacity = services.getPreferencesHelper(requireContext()).sharedPreferences
            .getFloat("PREF_OPACITY_BACKGROUND_WIDGET", 0.3f)
        binding?.playButton?.alpha = opacity

        binding?.apply {
            toolbar.setNavigationOnClickListener(MultiActionClickListener(this@OpacitySettingsFragment, 2))

            // Converts the fraction to percent, e.g. 0.3 gives 30; toInt truncates. It is set
            // before the listener is attached, so this initial value does not pass through
            // onProgressChanged.
            progressSeekBar.progress = (opacity * 100).toInt()
            progressSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Progress 45 becomes 0.45. fromUser is ignored, so programmatic changes
                    // update the preview too.
                    val value = progress / 100f
                    opacity = value
                    // Re-reads the fragment's field rather than the captured binding, so a
                    // callback after onDestroyView finds null and does nothing.
                    this@OpacitySettingsFragment.binding?.playButton?.alpha = value
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Logs once per finished drag rather than on every progress step.
                    logButtonClick("touchSeekbar", "")
                }
            })
            titleView.setOnClickListener(SettingsClickListener(this@OpacitySettingsFragment, 1))
            previousButton.setOnClickListener(NoOpClickListener())
            nextButton.setOnClickListener(NoOpClickListener())
            artworkView.setOnClickListener(NoOpClickListener())
        }
        // Runs after the binding is set, since updateLayout returns early without it.
        updateLayout()
    }

    override fun propagateConfiguration(newConfig: Configuration) {
        super.propagateConfiguration(newConfig)
        // Reapplies the orientation-dependent layout parameters for the new configuration.
        updateLayout()
    }

    override fun getScreenName() = "widgetSettingOpacity"

    private fun updateLayout() {
        // Returns without effect when no view exists.
        val binding = binding ?: return
        val isLandscape = ScreenUtils.isLandscape()
        val leftPanel = binding.leftPanel
        val rightPanel = binding.rightPanel
        val controlsContainer = binding.controlsContainer

        // In landscape, the controls container and the left panel each get width 0 and weight 1,
        // so they share the horizontal space of their LinearLayout parents equally.
        if (isLandscape) {
            rightPanel.orientation = LinearLayout.HORIZONTAL

            (controlsContainer.layoutParams as? LinearLayout.LayoutParams)?.let {
                it.width = 0
                it.height = MATCH_PARENT
                it.weight = 1f
                controlsContainer.layoutParams = it
            }

            (leftPanel.layoutParams as? LinearLayout.LayoutParams)?.let {
                it.width = 0
                it.height = MATCH_PARENT
                it.weight = 1f
                it.topMargin = 0
                leftPanel.layoutParams = it
            }
        } else {
            rightPanel.orientation = LinearLayout.VERTICAL

            (controlsContainer.layoutParams as? LinearLayout.LayoutParams)?.let {
                it.width = MATCH_PARENT
                it.height = 0
                it.weight = 1f
                controlsContainer.layoutParams = it
            }

            (leftPanel.layoutParams as? LinearLayout.LayoutParams)?.let {
                it.width = MATCH_PARENT
                it.height = WRAP_CONTENT
                it.weight = 0f
                it.topMargin = ConvertUtils.dp2px(16f)
                leftPanel.layoutParams = it
            }
        }
    }
}
