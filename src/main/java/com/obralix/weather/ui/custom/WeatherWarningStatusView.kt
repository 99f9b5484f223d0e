/*
 * A header view that shows the explanation dialog for its current warningType when the row or the
 * icon is tapped. Taps are debounced through a shared timestamp. If an item click listener is set,
 * the tap is handed to it instead of opening the dialog. Otherwise a centered dialog is built from
 * WeatherWarningListDialog's binding and filled with one row per level of the air quality, rain or
 * UV scale. It is shown only while the host activity is alive, with the stored dismiss callback
 * attached.
 */
package com.obralix.weather.ui.custom

import app.notification2.WeatherUtils

import app.extensions.isActivityAlive

import app.host.HostActivity

import app.listener.WarningExplainAdapter
import app.listener.WeatherWarningExplain
import app.listener.RunnableDismissListener
import app.listener.WeatherWarningListDialog
import app.listener.PreviewLayoutListener

import ads.AdsManager2

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.obralix.weather.R
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.helper.weatherwarning.RainProbabilityLevel
import com.obralix.weather.helper.weatherwarning.UvLevel

import app.airquality.AirQualityLevel

import app.ui.binding.HeaderBinding

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import java.util.concurrent.atomic.AtomicBoolean

class WeatherWarningStatusView(context: Context, attr: AttributeSet?) :
    FrameLayout(context, attr) {

    val binding: HeaderBinding

    var warningType: WarningType? = null
    private var explainDismissCallback: Runnable? = null
    private var itemClickListener: ((WarningType) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated against this view without attaching, so the root's layout params are resolved
        // for a FrameLayout before it is added manually.
        binding = inflater.inflate(R.layout.weather_warning_status_view, this, false).let {
            addView(it)
            HeaderBinding.bind(it)
        }

        binding.rootLayout.setOnClickListener {
            showDetailDialog()
        }
        binding.icon.setOnClickListener {
            showDetailDialog()
        }

    }

    fun showDetailDialog() {
        // Ignore clicks that follow the previous one too quickly
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastAddressId < 300L) return
        // The timestamp lives in a shared WeatherUtils field, so the 300 ms window spans every
        // caller that writes it, not just this view.
        WeatherUtils.lastAddressId = SystemClock.elapsedRealtime()

        // A set listener replaces the dialog entirely. The method returns here even when
        // warningType is null.
        itemClickListener?.let { listener ->
            warningType?.let {
                listener(it)
            }
            return
        }

        (context as? HostActivity)?.let { activity ->
            warningType?.let { warningType ->
                val weatherWarningListDialog = WeatherWarningListDialog(activity)
                // Captured before the dialog is built, so a callback set later does not affect
                // this dialog.
                val dismissCallback = explainDismissCallback

                // Close a dialog still held by the helper without firing its dismiss listener
                weatherWarningListDialog.dialog?.setOnDismissListener(null)
                weatherWarningListDialog.dialog?.dismiss()

                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCanceledOnTouchOutside(true)
                // A transparent window background, full width, wrapped height and center gravity
                // let the content layout define the visible card.
                dialog.window?.let { window ->
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val params = WindowManager.LayoutParams()
                    params.copyFrom(window.attributes)
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT
                    params.gravity = Gravity.CENTER
                    window.attributes = params
                }
                val dialogBinding = weatherWarningListDialog.binding
                dialog.setContentView(dialogBinding.root)
                weatherWarningListDialog.dialog = dialog

                val container = dialogBinding.container
                container.layoutParams?.let { layoutParams ->
                    layoutParams.width = ScreenUtils.getScreenWidth() -
                            SizeUtils.dp2px(activity.resources.getDimension(2131165761))
                    container.layoutParams = layoutParams
                }
                dialogBinding.title.setText(warningType.typeName)

                val adapter = WarningExplainAdapter()
                val recyclerView = dialogBinding.recyclerView
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = adapter

                val items = ArrayList<WeatherWarningExplain>()
                // Only these three types add rows; for any other type the list stays empty.
                when (warningType) {
                    WarningType.AQI_INDEX -> for (level in AirQualityLevel.entries) {
                        items.add(
                            WeatherWarningExplain(
                                level.titleRes, level.color, level.descriptionRes, level.iconRes, level.rangeString
                            )
                        )
                    }

                    WarningType.RAIN_PROBABILITY -> for (level in RainProbabilityLevel.entries) {
                        val range = level.range
                        // Example: a level whose range is (30, 60) shows "30 - 60%".
                        val rangeText = "${range.first} - ${range.second}%"
                        items.add(
                            WeatherWarningExplain(
                                level.titleRes, level.color, level.descriptionRes, level.iconRes, rangeText
                            )
                        )
                    }

                    WarningType.UV -> for (level in UvLevel.entries) {
                        val range = level.range
                        // The highest UV level has no upper bound
                        val rangeText = if (range.first >= UvLevel.EXTREMELY_HIGH.range.first) "11+"
                        else "${range.first}-${range.second}"
                        items.add(
                            WeatherWarningExplain(
                                level.titleRes, level.color, level.descriptionRes, level.iconRes, rangeText
                            )
                        )
                    }
                }
                adapter.items = items

                // Skipped when the activity is finishing or gone, so the dialog is built but never
                // shown.
                if (activity.isActivityAlive()) {
                    weatherWarningListDialog.dialog?.create()

                    weatherWarningListDialog.showWithListeners(
                        weatherWarningListDialog.dialog, RunnableDismissListener(dismissCallback), null
                    )

                    if (AdsManager2.getInstance().canShowAds()) {
                        // A fresh flag for each dialog, shared with the layout listener that
                        // receives it.
                        val isStartLayout = AtomicBoolean(false)
                        dialogBinding.contentLayout
                            .viewTreeObserver
                            .addOnGlobalLayoutListener(
                                PreviewLayoutListener(
                                    isStartLayout, weatherWarningListDialog
                                )
                            )
                    }
                }
            }
        }
    }

    /**
     * Takes effect on the next dialog opened, because showDetailDialog reads it when building the
     * dialog.
     */
    fun setExplainDialogDismissedCallback(runnable: Runnable?) {
        explainDismissCallback = runnable
    }

    /**
     * Pass null to restore the default dialog behaviour on tap.
     */
    fun setItemClickListener(listener: ((WarningType) -> Unit)?) {
        itemClickListener = listener
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
