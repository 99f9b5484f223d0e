/*
 * Shows a popup listing weather warnings, with the chosen one expanded, and sends a tap on a
 * warning to a detail screen in MainActivity. showWarnings builds a fresh Dialog window around one
 * reusable binding and fills it with a WarningView per message. It shows the popup only when
 * DialogHelper allows, then adds a one-time layout listener for the ad. A close event posted on
 * the EventBus dismisses it through onEvent.
 */
package com.obralix.weather.ui.dialogs.weather_warning

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import na.DialogWeatherWarningBinding
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.ui.dialogs.BaseDialog
import com.obralix.weather.ui.main.MainActivity
import sb.WarningView
import res.AppDimens
import helpers.DialogHelper
import app.events.EventType
import ads.AdsManager2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.atomic.AtomicBoolean

class WeatherWarningDialog(private val activity: FragmentActivity) : BaseDialog(activity) {
    /**
     * Inflated once per instance and reused as the content of each new Dialog; internal so
     * GlobalLayoutOnceListener can reach it.
     */
    internal val binding = DialogWeatherWarningBinding.inflate(activity.layoutInflater)

    private var warningId: Long = -1

    fun showWarnings(
        id: Long,
        listWarning: List<WarningMessage>,
        selectedWarning: WarningMessage
    ): Boolean {
        warningId = id
        // Without a current activity nothing is built and false is returned. The close event and
        // the dismiss clear any warning popup already open before the new window replaces it.
        currentActivity?.let { context ->
            EventBus.getDefault().post(EventType.CLOSE_DIALOG_WEATHER_WARNING)
            dialog?.dismiss()
            dialog = Dialog(context).also {
                it.requestWindowFeature(Window.FEATURE_NO_TITLE)
                it.setCanceledOnTouchOutside(true)
                it.window?.apply {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val layoutParams = WindowManager.LayoutParams()
                    // Copies the window's current attributes first, so only width, height and
                    // gravity change.
                    layoutParams.copyFrom(attributes)
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                    layoutParams.gravity = Gravity.CENTER
                    attributes = layoutParams
                }
                it.setContentView(binding.root)
            }

            binding.dialogCard.layoutParams?.let { cardLayoutParams ->
                cardLayoutParams.width =
                    ScreenUtils.getScreenWidth() - SizeUtils.dp2px(context.resources.getDimension(AppDimens.warningDialogMargin))
                binding.dialogCard.layoutParams = cardLayoutParams
            }

            // True only with two or more messages, and passed to every view.
            val isMultipleWarningMessage = listWarning.size > 1


            // Dismisses before routing, so types not matched below only close the dialog.
            val clickHandler: (warningType: WarningType) -> Unit = { type ->
                dismissDialog()
                when (type) {
                    WarningType.AQI_INDEX -> {
                        (currentActivity as? MainActivity)?.showAqiDetail()
                    }

                    WarningType.RAIN_PROBABILITY -> {
                        (currentActivity as MainActivity).showRainDetail()
                    }

                    WarningType.UV, WarningType.HUMIDITY -> {
                        (currentActivity as MainActivity).showWarningDetail(type)
                    }

                    else -> {
                    }
                }
            }
            listWarning.forEach { itemWarning ->
                WarningView(context).apply {
                    setWarning(
                        itemWarning,
                        isMultipleWarningMessage,
                        clickHandler = clickHandler
                    )

                    // Expands each view whose messageType equals the selected one, so several
                    // views expand if types repeat.
                    setExpand(itemWarning.messageType == selectedWarning.messageType)
                }.also { warningView ->
                    binding.warningList.addView(warningView)
                }
            }
            // If showing is refused, false is returned even though the views were already added.
            if (DialogHelper.canShow(context)) {
                dialog?.show()
                if (AdsManager2.getInstance().canShowAds()) {
                    // A new flag for each showing, so the ad load runs once after this layout.
                    val handled = AtomicBoolean(false)
                    binding.adContainer.viewTreeObserver.addOnGlobalLayoutListener(
                        GlobalLayoutOnceListener(
                            handled = handled,
                            dialog = this
                        )
                    )
                }
                return true
            }
        }
        return false
    }

    /**
     * Delivered on the main thread because dismissing touches the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventType) {
        when (event) {
            EventType.CLOSE_DIALOG_WEATHER_WARNING -> {
                dismissDialog()
            }

            else -> {}
        }
    }

}
