/*
 * Shows a rain amount as a cup that fills with water, with the formatted amount and unit under it.
 * The constructor stacks an empty water view under the cup outline in a FrameLayout, both sized to
 * the mask bitmap, and adds the label below. setRainPrecipitationValue reads the unit preference
 * and converts the value. It always rewrites the label but rebuilds the water bitmap only when the
 * converted value changes.
 */
package com.obralix.weather.ui.custom.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.obralix.weather.R
import com.obralix.weather.data.models.Precipitation
import app.di.AppServices
import widgets.CupImageView
import java.text.DecimalFormat

class RainProbabilityCupView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Last converted value shown. It starts at 0, so the call from init leaves the water empty,
     * and repeated equal values skip the rebuild.
     */
    private var rainValue = INITIAL_VALUE.toDouble()

    private val lazyRainWaterBitmap = lazy {
        BitmapFactory.decodeResource(
            context.resources,
            R.drawable.ic_cup_water
        )
    }

    private val lazyMaskBitmap = lazy {
        BitmapFactory.decodeResource(
            context.resources,
            R.drawable.ic_cup_mask
        )
    }

    private val bitmapRainWater: Bitmap by lazyRainWaterBitmap

    private val bitmapMask: Bitmap by lazyMaskBitmap

    /**
     * Added first to the FrameLayout, so the cup outline added after it draws on top.
     */
    private val waterView: CupImageView = CupImageView(context)
    private val valueText: TextView

    init {
        orientation = VERTICAL

        val baseView = FrameLayout(context)

        addView(baseView)

        waterView.run {
            // Sized to the mask bitmap, which decodes the mask during construction.
            layoutParams = FrameLayout.LayoutParams(bitmapMask.width, bitmapMask.height).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }

            baseView.addView(this)
        }

        CupImageView(context).run {
            setImageResource(R.drawable.ic_cup)

            layoutParams = FrameLayout.LayoutParams(bitmapMask.width, bitmapMask.height).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }

            baseView.addView(this)
        }

        valueText = TextView(context)
        valueText.run {

            // Runs from init, so AppServices.getInstance() must already return non-null when the
            // view is built.
            setRainPrecipitationValue(INITIAL_VALUE.toDouble())
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTextColor(ContextCompat.getColor(context, R.color.weather_update_text_color))
            // The 20px top gap is in raw pixels, not dp.
            setPadding(0, 20, 0, 0)
            gravity = Gravity.CENTER
            addView(this)
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    fun setRainPrecipitationValue(value: Double) {
        val (precipitation, convertedValue) = AppServices.getInstance()!!
            .getPreferencesHelper(context).precipitationUnit.let { precipitationStr ->
                val precipitation = Precipitation.valueOf(precipitationStr)
                // For inch the value is divided by 25.4, so 12.7 becomes 0.5; other units keep the
                // value.
                precipitation to if (precipitation == Precipitation.inch) value / 25.4 else value
            }

        // The pattern #0.0## keeps one to three decimals: 0.5 shows 0.5 and 1.23456 shows 1.235.
        valueText.text = ("<b>" + DecimalFormat("#0.0##").format(convertedValue) + "</b> " + precipitation.value)
            .let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(it)
                }
            }

        if (rainValue == convertedValue) return

        rainValue = convertedValue

        // A value of 0 or less clears the water, and a value at or above the unit's
        // maxThresholdValue shows the full bitmap.
        waterView.setImageBitmap(
            if (rainValue <= 0) null
            else if (rainValue < precipitation.maxThresholdValue)
                bitmapRainWater.run {
                    // Shift the water down in proportion to the share of the threshold it fills
                    val offset = height - (rainValue / precipitation.maxThresholdValue * height).toInt()
                    // Inside run, height is the water bitmap's own height. The water is drawn
                    // offset into a transparent mask-sized bitmap, so the part pushed past the
                    // bottom is cut off. With height 100, value 2.5 and threshold 10 the offset is
                    // 75, leaving 25px of water.
                    Bitmap.createBitmap(bitmapMask.width, bitmapMask.height, Bitmap.Config.ARGB_8888)
                        .also {
                            Canvas(it).drawBitmap(
                                this,
                                0f,
                                offset.toFloat(),
                                null
                            )
                        }
                }
            else bitmapRainWater
        )
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
