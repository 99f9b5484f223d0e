/*
 * Builds and shows a non-cancelable onboarding dialog from a Config of resource ids: an optional
 * illustration, a title, a description, primary and secondary text buttons and an optional close
 * icon. The secondary constructor maps DialogConfig onto Config and passes step, time and request
 * type as the screen name, open timestamp and dialogName. show stores the callbacks and inflates
 * the view. setOnPositiveListener wraps whichever callbacks are stored when it is called.
 */
package app.onboarding

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import app.base.ScreenTrackedDialog
import app.extensions.isActivityAlive
import app.ui.binding.ItemWeatherDetailBinding

class WelcomeDialog(
    activity: FragmentActivity,
    screenName: String,
    screenOpenTimestamp: Long,
    val dialogName: String,
    val config: Config
) : ScreenTrackedDialog(activity, screenName, screenOpenTimestamp) {

    /** The onboarding form: the step shown, when it started, and the kind of request. */
    constructor(activity: FragmentActivity, currentStep: String, timeStep: Long, typeRequired: String, config: DialogConfig) :
        this(activity, currentStep, timeStep, typeRequired, Config(config.titleResId, config.messageResId,
            config.buttonTextResId, config.cancelButtonResId, config.primaryIconResId, config.primaryIconSizeDp))

    var onPrimaryAction: (() -> Unit)? = null
    var onSecondaryAction: (() -> Unit)? = null

    override val popupName: String get() = dialogName

    /**
     * @return true if dialog was shown successfully; false if activity is null/dead
     */
    fun show(onPrimary: () -> Unit, onSecondary: () -> Unit): Boolean {
        // Callbacks are stored before the activity check, so they stay set even when show returns
        // false.
        onPrimaryAction = onPrimary
        onSecondaryAction = onSecondary

        val currentActivity = activity
        if (currentActivity == null || !isActivityAlive(currentActivity)) {
            return false
        }

        val binding = ItemWeatherDetailBinding.inflate(LayoutInflater.from(currentActivity))
        val cfg = config

        // Setup Illustration
        if (cfg.illustration != 0) {
            binding.iconFrame.visibility = View.VISIBLE
            binding.iconFrame.updateLayoutParams<ViewGroup.LayoutParams> {
                // Converts dp to pixels: 176 dp at density 2.0 gives 352 px, truncated by toInt.
                height = (cfg.illustrationHeightDp * currentActivity.resources.displayMetrics.density).toInt()
            }
            binding.secondIconView.setImageResource(cfg.illustration)
        } else {
            binding.iconFrame.visibility = View.GONE
        }

        // Setup Text
        binding.secondValueText.setText(cfg.title)
        // Views are used under other names: title and desc fill secondValueText and
        // secondTitleText, while titleText and valueText serve as the primary and secondary
        // buttons.
        binding.secondTitleText.setText(cfg.desc)
        binding.titleText.setText(cfg.primaryText)
        binding.valueText.setText(cfg.secondaryText)

        // Setup Close Button (iconView is reused for showClose)
        binding.iconView.visibility = if (cfg.showClose) View.VISIBLE else View.GONE

        // Listeners read the action properties when clicked, so later changes such as
        // setOnPositiveListener apply without rebinding.
        binding.titleText.setOnClickListener { onPrimaryAction?.invoke() }
        // The close button runs the same action as the secondary button
        binding.valueText.setOnClickListener { onSecondaryAction?.invoke() }
        binding.iconView.setOnClickListener { onSecondaryAction?.invoke() }

        val builder = AlertDialog.Builder(currentActivity)
        builder.setView(binding.root).setCancelable(false)
        dialog = builder.create()
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        showDialog(dialog)
        return true
    }

    /** Runs [listener] after either button's own action. */
    fun setOnPositiveListener(listener: () -> Unit) {
        // Wraps the actions stored at this moment; a later show replaces both wrappers with its
        // own callbacks.
        val primary = onPrimaryAction
        val secondary = onSecondaryAction
        onPrimaryAction = { primary?.invoke(); listener() }
        onSecondaryAction = { secondary?.invoke(); listener() }
    }

    /** Config under the onboarding's names; the icon padding is not applied by this layout. */
    data class DialogConfig(
        val titleResId: Int, val messageResId: Int, val buttonTextResId: Int, val cancelButtonResId: Int,
        val primaryIconResId: Int, val primaryIconSizeDp: Int, val primaryIconPaddingDp: Int
    )

    /**
     * An illustration of 0 hides the icon frame; the height defaults to 176 dp and the close icon
     * to shown.
     */
    data class Config(
        val title: Int,
        val desc: Int,
        val primaryText: Int,
        val secondaryText: Int,
        val illustration: Int,
        val illustrationHeightDp: Int = 176,
        val showClose: Boolean = true
    )
}
