/*
 * Handles a click by picking one of seven handlers from actionId and casting target to the type
 * each one needs. The handlers cover the settings frequency-cap dialog, realtime toggle
 * validation, the radar layer toggle, going back from widget location selection, the radar tab,
 * going back from the custom layout screen, and (for any other id) a lock screen settings dialog.
 * The radar branch creates its RadarView only when webContainer is empty, then switches between
 * showing the radar and showing the legend. The lock screen branch builds its binding by hand,
 * stores both the binding and the Dialog on the LockScreenController, wires the switches and the
 * label to other listeners, and shows the dialog as an overlay window. The stored dialog is what a
 * later tap checks so that a second dialog is not opened.
 */
package app.debugsettings

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsEvent
import app.customlayout.CustomLayoutFragment
import app.extensions.isVisibleView
import app.extensions.setVisible
import app.extensions.trackClickEvent
import app.home.callbacks.RadarFragment
import app.listeners.RealtimeNotificationFragment
import app.listeners.TextToSpeechClickListener
import app.lockscreen.LockScreenView
import logging.AppLogger
import app.permission.DismissListener
import app.permission.ExactAlarmOnShowListener
import app.permission.LockScreenController
import radar.RadarView
import app.ui.binding.ItemSwitchSettingBinding
import app.utils.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.obralix.weather.R
import com.obralix.weather.ui.custom.CustomTabLayout
import com.obralix.weather.ui.widgets.WidgetSelectLocationActivity

class DialogClickListener(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            0 -> (target as SettingsFragment).showFrequencyCapDialog(false)
            1 -> (target as RealtimeNotificationFragment).validateToggleChange(false)
            2 -> {
                val frag = target as RadarFragment
                // Any exception in the radar branch is logged instead of crashing the click, and
                // whatever steps already ran stay applied.
                try {
                    // When offline, control goes straight to the no-internet toast.
                    if (NetworkUtils.isConnected()) {
                        val binding = frag.binding
                        // The branch runs when the binding is null or the progress bar is hidden.
                        // With a binding whose progress bar is visible, control falls through to
                        // the no-internet toast even while connected.
                        if (binding == null || !binding.progressBar.isVisibleView()) {
                            val currentBinding = frag.binding
                            // The RadarView is built only while webContainer has no children, and
                            // later taps reuse frag.radarContainer. With a null binding nothing is
                            // created here.
                            if (currentBinding != null && currentBinding.webContainer.childCount == 0) {
                                val radarView =
                                    RadarView(frag.requireContext(), app.home.callbacks.LayerSelectCallback(frag, 0))
                                frag.radarContainer = radarView
                                frag.binding?.webContainer?.apply {
                                    addView(radarView)
                                    requestLayout()
                                }
                            }
                            val container = frag.radarContainer
                            // When the radar is already visible, this tap closes it: the legend
                            // comes back, hideRadar runs, and the method returns before the open
                            // path.
                            if (container != null && container.visibility == View.VISIBLE) {
                                frag.binding?.let { setVisible(it.legendContainer) }
                                frag.hideRadar()
                                frag.logButtonClick("closeLayer", "")
                                return
                            }
                            // Open path: the tap is logged, the legend is hidden, the radar is
                            // made visible, and updateButtons gets true.
                            frag.logButtonClick("layer", "")
                            frag.binding?.legendContainer?.visibility = View.GONE
                            frag.radarContainer?.let { setVisible(it) }
                            frag.updateButtons(true)
                            return
                        }
                    }
                    // Reached only when neither return above ran, either because the device is
                    // offline or because the progress bar is showing.
                    ToastUtils.showToast(frag.requireContext(), R.string.no_internet_available, 0)
                } catch (e: Exception) {
                    AppLogger.logException(e)
                }
            }

            3 -> {
                trackClickEvent(AnalyticsEvent.WIDGET_SELECT_LOCATION_BACK)
                (target as WidgetSelectLocationActivity).onBackPressedDispatcher.onBackPressed()
            }

            4 -> {
                val homeTab = target as CustomTabLayout
                if (homeTab.currentItem != -1) {
                    homeTab.selectTab(
                        -1,
                        AnalyticsEvent.HOME_TAB_RADAR
                    )
                }
            }

            5 -> {
                val frag = target as CustomLayoutFragment
                frag.logButtonClick("back", "")
                // The click is logged before the back press hands control to the dispatcher.
                frag.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                // Any id other than 0..5 ends up here and casts target to LockScreenView.
                trackClickEvent(AnalyticsEvent.LOCK_SCREEN_SETTING)
                val dialogHolder: LockScreenController =
                    (target as LockScreenView).dialogHolderLazy.value
                val shownDialog = dialogHolder.dialog
                // If the dialog from an earlier tap is still showing, this tap does nothing, which
                // keeps a second dialog from stacking on the first.
                if (shownDialog != null && shownDialog.isShowing) return
                // The controller's service is the Context, not an Activity, which is why the
                // dialog window gets an overlay window type below.
                val context: Context =
                    dialogHolder.service
                val view = LayoutInflater.from(context.applicationContext).inflate(
                    R.layout.dialog_custom_settings,
                    null,
                    false
                )

                val rootView = view as LinearLayout
                // missingId always holds the id being looked up next, and each nested check
                // advances it only after the previous view is found. When any lookup returns null,
                // the throw at the end names the first missing view.
                var missingId = 2131296719
                // The first four lookups only check that the views exist; their results are not
                // kept, and only the two switches and the label are passed to the binding.
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296719) != null) {
                    missingId = 2131296725
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296725) != null) {
                        missingId = 2131296905
                        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131296905) != null) {
                            missingId = 2131296907
                            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131296907) != null) {
                                missingId = 2131297255
                                val switch1 = ViewBindings.findChildViewById<SwitchCompat>(view, 2131297255)
                                if (switch1 != null) {
                                    missingId = 2131297256
                                    val switch2 = ViewBindings.findChildViewById<SwitchCompat>(view, 2131297256)
                                    if (switch2 != null) {
                                        missingId = 2131297373
                                        val labelText = ViewBindings.findChildViewById<TextView>(view, 2131297373)
                                        if (labelText != null) {
                                            // rootView fills two of the binding's slots. The
                                            // binding is stored on the controller before the
                                            // dialog is built, and later steps read it back from
                                            // there.
                                            val dialogBinding: ItemSwitchSettingBinding =
                                                ItemSwitchSettingBinding(
                                                    rootView,
                                                    rootView,
                                                    switch1,
                                                    switch2,
                                                    labelText
                                                )
                                            dialogHolder.binding = dialogBinding

                                            val dialog = Dialog(context)
                                            // requestWindowFeature must come before
                                            // setContentView, so it is the first call on the new
                                            // dialog.
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                            // Not cancelable, so Back does not close it.
                                            dialog.setCancelable(false)
                                            val window = dialog.window
                                            if (window != null) {
                                                // A transparent window background means only the
                                                // inflated layout's own background is drawn.
                                                window.setBackgroundDrawable(
                                                    ColorDrawable(
                                                        Color.TRANSPARENT
                                                    )
                                                )
                                                // From API 26 (O), non-activity windows of this kind
                                                // must use TYPE_APPLICATION_OVERLAY, and
                                                // TYPE_SYSTEM_ALERT is the older equivalent. Either
                                                // type needs the draw-over-other-apps permission.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                                                } else {
                                                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                                                }
                                                val layoutParams =
                                                    WindowManager.LayoutParams()
                                                // Copying the current attributes first keeps the
                                                // type just set and the other defaults, so only
                                                // width, height and gravity change.
                                                layoutParams.copyFrom(
                                                    window.getAttributes()
                                                )
                                                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                                                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                                                layoutParams.gravity =
                                                    Gravity.CENTER
                                                window.setAttributes(layoutParams)
                                            }
                                            dialog.setContentView(dialogHolder.binding.rootView)
                                            dialogHolder.dialog = dialog
                                            val binding = dialogHolder.binding
                                            // The switches start from the stored preferences:
                                            // firstSwitch from isLockScreenEnable and secondSwitch
                                            // from isDailyNotificationEnable.
                                            binding.firstSwitch.isChecked =
                                                dialogHolder.preferences
                                                    .isLockScreenEnable
                                            val dailyEnabled = dialogHolder.preferences
                                                .isDailyNotificationEnable
                                            binding.secondSwitch.isChecked = dailyEnabled
                                            val settingsBinding = dialogHolder.binding
                                            val containerParams = settingsBinding.container.layoutParams
                                            if (containerParams != null) {
                                                // Screen width minus a side margin
                                                val screenWidth = ScreenUtils.getScreenWidth()
                                                val margin: Int =
                                                    if (ScreenUtils.getScreenHeight() > screenWidth) {
                                                        // Portrait mode
                                                        64
                                                    } else {
                                                        // Landscape mode
                                                        248
                                                    }
                                                containerParams.width = ScreenUtils.getScreenWidth() - margin
                                                settingsBinding.container.layoutParams = containerParams
                                            }
                                            // Each control gets its own listener object and action
                                            // id: 2 for the first switch and the label, 3 for the
                                            // second switch. The label's listener receives the
                                            // controller instead of the binding.
                                            settingsBinding.firstSwitch.setOnClickListener(
                                                TextToSpeechClickListener(
                                                    settingsBinding,
                                                    2
                                                )
                                            )
                                            settingsBinding.secondSwitch.setOnClickListener(
                                                MultiActionClickListener(
                                                    settingsBinding,
                                                    3
                                                )
                                            )
                                            settingsBinding.labelText.setOnClickListener(
                                                SettingsClickListener(
                                                    dialogHolder,
                                                    2
                                                )
                                            )
                                            // The show and dismiss listeners are attached to the
                                            // stored dialog before show(), so the show listener
                                            // also fires on this first show.
                                            dialogHolder.dialog?.setOnShowListener(
                                                ExactAlarmOnShowListener(dialogHolder)
                                            )
                                            dialogHolder.dialog?.setOnDismissListener(
                                                DismissListener(
                                                    dialogHolder,
                                                    0
                                                )
                                            )
                                            dialogHolder.dialog?.show()
                                            // Returning here skips the throw below, which runs
                                            // only when one of the lookups returned null.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // getResourceName gives the name of the first view not found, as tracked by
                // missingId.
                val missingName =
                    view.getResources().getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(missingName))
            }
        }
    }
}
