/*
 * Handles a click by picking one of five handlers from actionId and casting target to the type
 * each one expects. The handlers open a home widget layout config dialog, leave onboarding by
 * setting the location manually, close the text-to-speech guide with a throttle, apply widget
 * settings and then go back, or (for any other id) switch to the hourly home tab. The config
 * dialog binds four radio buttons from an inflated layout by hand, checks the one that matches the
 * saved preference, and hands the binding to HomeWidgetSaveListener, which runs only when Apply is
 * pressed.
 */
package app.debugsettings

import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsEvent
import app.extensions.trackButtonClick
import app.notification2.ClickThrottle
import app.onboarding.BaseWelcomeFragment
import app.ui.binding.RadioGroupBinding
import app.utils.PreferenceReader
import app.widget.settings.MainFragment
import com.obralix.weather.R
import com.obralix.weather.ui.custom.CustomTabLayout
import com.obralix.weather.ui.text_to_speech.TextToSpeechGuideActivity

class ConfigClickListener(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                val frag = target as SettingsFragment
                val activity: FragmentActivity? = frag.activity
                // Returns before inflating when the fragment is detached; requireActivity and
                // requireContext below depend on this check.
                if (activity == null) return

                // Inflate custom layout
                val view = frag.requireActivity().layoutInflater.inflate(R.layout.dialog_home_widget_config, null, false)

                // Each lookup throws a NullPointerException naming the missing id, so a layout
                // without one of these four buttons fails on the click instead of showing a
                // partial dialog.
                val radio4x1_4x2 = ViewBindings.findChildViewById<RadioButton>(view, R.id.radio_4x1_4x2)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.radio_4x1_4x2))
                val radio4x1_4x2_tran = ViewBindings.findChildViewById<RadioButton>(view, R.id.radio_4x1_4x2_tran)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.radio_4x1_4x2_tran))
                val radio4x2_4x1 = ViewBindings.findChildViewById<RadioButton>(view, R.id.radio_4x2_4x1)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.radio_4x2_4x1))
                val radio4x2_4x1_tran = ViewBindings.findChildViewById<RadioButton>(view, R.id.radio_4x2_4x1_tran)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.radio_4x2_4x1_tran))
                // The layout root must be a LinearLayout, since both the binding and customView
                // receive it as one.
                val rootLayout = view as LinearLayout

                val binding = RadioGroupBinding(rootLayout, radio4x1_4x2, radio4x1_4x2_tran, radio4x2_4x1, radio4x2_4x1_tran)

                // Load saved config
                val savedConfig = PreferenceReader.getString(frag.requireContext(), "test_home_widgets_config", "4x1;4x2")
                // When the saved string matches one of the four values, exactly one button is
                // checked; any other value leaves all four unchecked. For example,
                // "4x2_tran;4x1_tran" checks only radio4x2_4x1_tran.
                radio4x1_4x2.setChecked(savedConfig == "4x1;4x2")
                radio4x2_4x1.setChecked(savedConfig == "4x2;4x1")
                radio4x1_4x2_tran.setChecked(savedConfig == "4x1_tran;4x2_tran")
                radio4x2_4x1_tran.setChecked(savedConfig == "4x2_tran;4x1_tran")

                // Show the config dialog with the custom view
                com.afollestad.materialdialogs.MaterialDialog.Builder(activity).apply {
                    // Back presses and outside taps cannot close the dialog. Cancel gets no
                    // handler here, so only Apply reaches HomeWidgetSaveListener.
                    cancelable(false)
                    canceledOnTouchOutside(false)
                    title("Home Widgets Config")
                    customView(rootLayout, true)
                    negativeText("Cancel")
                    positiveText("Apply")
                    onPositive(HomeWidgetSaveListener(binding, frag))
                }.show()
            }

            1 -> {
                val onboarding = target as BaseWelcomeFragment
                onboarding.logButtonClick("setLocationManually", "")
                // This path skips the location permission request that ActionClickListener case 2
                // makes and goes straight to completeWelcome(true).
                onboarding.completeWelcome(true)
            }

            2 -> {
                val act = SystemClock.elapsedRealtime()
                // Uses the same 300 ms throttle and ClickThrottle.lastAddressId as
                // ActionClickListener case 3, but here the click is tracked only when it passes
                // the throttle.
                if (act - ClickThrottle.lastAddressId >= 300) {
                    ClickThrottle.lastAddressId = SystemClock.elapsedRealtime()
                    val activity = target as TextToSpeechGuideActivity
                    trackButtonClick("TextToSpeechGuide", "Cancel")
                    activity.finish()
                }
            }

            3 -> {
                val frag = target as MainFragment
                frag.logButtonClick("back", "")
                // applySettings runs before the back press, while the fragment is still attached
                // and requireActivity can succeed.
                frag.applySettings(frag)
                frag.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                // Any id other than 0..3 lands here; it works like ActionClickListener case 4 but
                // for tab 1 with HOME_TAB_HOURLY.
                val home = target as CustomTabLayout
                if (home.currentItem != 1) {
                    home.selectTab(
                        1,
                        AnalyticsEvent.HOME_TAB_HOURLY
                    )
                }
            }
        }
    }
}
