/*
 * Turns the hourly curve item into a bar item: no curve or fill path is built, a rounded bar rises
 * from the value's height to the bottom edge, and space_huge gives the per-unit vertical scale.
 */
package com.obralix.weather.ui.airquality.daily

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.obralix.weather.R
import com.obralix.weather.ui.airquality.hourly.ItemAirQualityHourlyCurveChart

class ItemAirQualityDailyChart(context: Context, attrs: AttributeSet?) :
    ItemAirQualityHourlyCurveChart(context, attrs) {

    override fun updateCurvePaths() {
        // The daily chart draws bars, no curve.
    }

    /**
     * The bar covers the middle 44% of the width, from 0.28 to 0.72 of mWidth.
     */
    override fun drawDot(canvas: Canvas, dotY: Float) {
        val radius = 10f
        canvas.drawRoundRect(
            mWidth * 0.28f, dotY,
            mWidth * 0.72f, mHeight,
            radius, radius,
            mAirQualityColorStatePaint
        )
    }
    override fun getValueSpaceExtra(): Float = 1f

    override fun getCachedDimension(id: Int): Float {
        return resources.getDimension(R.dimen.space_huge)
    }
}
