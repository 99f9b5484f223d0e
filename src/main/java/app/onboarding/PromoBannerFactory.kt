/*
 * Holds three DialogConfig presets and builds a promo banner view from any DialogConfig. It
 * inflates the layout, sizes or hides the illustration, and fills the title, description and two
 * action texts. It then shows or hides the close icon and attaches the three callbacks as click
 * listeners. The returned FrameLayout is inflated without a parent, so the caller must add it to a
 * container.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.listeners.GenericClickListener
import app.ui.binding.ItemWeatherDetailBinding
import com.obralix.weather.R

object PromoBannerFactory {
    /**
     * Each preset gives its illustration height in dp; createPromoBanner converts it to pixels
     * with the screen density.
     */
    val presetPrimary: DialogConfig = DialogConfig(
        titleRes = R.string.resume_batse_title,
        descriptionRes = R.string.resume_batse_des1,
        primaryTextRes = R.string.remake_save_weather,
        secondaryTextRes = R.string.watch_ad_resume_basic,
        illustrationRes = R.drawable.bolt,
        illustrationHeightDp = 163,
    )

    val presetSecondary: DialogConfig = DialogConfig(
        titleRes = R.string.premium_battlerate_title,
        descriptionRes = R.string.premium_battlerate_des1,
        primaryTextRes = R.string.premium_battlerate_des2,
        secondaryTextRes = R.string.premium_battlerate_des3,
        illustrationRes = R.drawable.premium_symb,
        illustrationHeightDp = 176,
    )

    val presetCompact: DialogConfig = DialogConfig(
        titleRes = R.string.action_weekly_forecast_title,
        descriptionRes = R.string.action_weekly_forecast_a_des1,
        primaryTextRes = R.string.action_weekly_forecast_a_des2,
        secondaryTextRes = R.string.watch_ad_resume_basic,
        illustrationRes = R.drawable.calender,
        illustrationHeightDp = 239,
    )

    fun createPromoBanner(
        activity: FragmentActivity,
        config: DialogConfig,
        onPrimary: () -> Unit,
        onSecondary: () -> Unit,
        onClose: () -> Unit,
    ): FrameLayout {
        val binding = ItemWeatherDetailBinding.inflate(
            LayoutInflater.from(activity)
        )
        val illustrationFrame = binding.iconFrame
        val illustration = config.illustrationRes
        // A resource id of 0 means no illustration, and the frame is hidden with GONE so it takes
        // no space.
        if (illustration != 0) {
            illustrationFrame.visibility = View.VISIBLE
            val layoutParams = illustrationFrame.layoutParams
            // Example: 163 dp at density 2.0 gives 326 px, and at density 2.625 gives 427.875,
            // which toInt truncates to 427.
            layoutParams.height = (config.illustrationHeightDp * activity.resources.displayMetrics.density).toInt()
            illustrationFrame.layoutParams = layoutParams
            binding.secondIconView.setImageResource(illustration)
        } else {
            illustrationFrame.visibility = View.GONE
        }
        binding.secondValueText.setText(config.titleRes)
        binding.secondTitleText.setText(config.descriptionRes)
        val primaryAction = binding.titleText
        primaryAction.setText(config.primaryTextRes)
        val secondaryAction = binding.valueText
        secondaryAction.setText(config.secondaryTextRes)
        // The close icon is GONE, not just invisible, when showClose is false, so it also takes no
        // space.
        val closeVisibility = if (config.showClose) View.VISIBLE else View.GONE
        val closeAction = binding.iconView
        closeAction.setVisibility(closeVisibility)
        // Each button gets its own callback. The secondary and close buttons use kind 0 listeners,
        // which only invoke the lambda passed in.
        primaryAction.setOnClickListener(GenericClickListener(onPrimary, 1))
        val secondaryListener = ClickAction(onSecondary, 0)
        secondaryAction.setOnClickListener(secondaryListener)
        val closeListener = ClickAction2(onClose, 0)
        closeAction.setOnClickListener(closeListener)
        return binding.root
    }
}
