/*
 * Draws one hourly cell of a temperature curve: a Bezier segment through the previous, current and
 * next points, a gradient fill under it, a dot on the current point, a thermometer marker, the
 * truncated temperature and a weather icon. bindData stores the CurveData, picks the icon and
 * marker colour, and rebuilds the paths. onMeasure fixes the height to chartHeight, and onLayout
 * copies the measured size into width and chartHeight and rebuilds the paths again. onDraw only
 * reads the prepared paths, paints and bitmaps, and mirrors the curve layer but not the text in
 * right-to-left layouts.
 */
package com.obralix.weather.ui.custom.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.withClip
import chartdata.ChartAdapterBase
import chartdata.CurveData
import com.obralix.weather.R
import com.obralix.norterio.models.weather.DataHour
import app.notification2.formatWithPattern
import app.icons.WeatherIconMapper

class ItemHourlyCurveChart(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Set from measuredWidth in onLayout and 0 before that, so paths built by an earlier bindData
     * put every x at 0 until layout runs.
     */
    private var width = 0f

    /**
     * Pixels per CurveData unit: a point's y value times this is its height above the zero line.
     */
    private val unitSize = resources.getDimension(R.dimen._10dp)

    /**
     * Used for the fill's bottom edge (chartHeight - padding), the gradient's top and the initial
     * height.
     */
    private var padding = resources.getDimension(R.dimen._1_5dp)

    /**
     * Distance from the bottom of the view up to the zero line of the curve.
     */
    private var bottomMargin = resources.getDimension(R.dimen._10dp)

    private val linePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {

            color = Color.WHITE
            strokeWidth = 2f
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.SQUARE
        }

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {

        color = Color.WHITE
        style = Paint.Style.FILL
        maskFilter = BlurMaskFilter(8f, BlurMaskFilter.Blur.SOLID)
    }

    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {

        color = Color.WHITE
        textSize = resources.getDimension(R.dimen._12dp)
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }

    // Label height plus room for the curve above the bottom margin
    private var chartHeight = labelPaint.fontMetrics.let { it.bottom - it.top } +
        (bottomMargin + (padding * 2.9f + unitSize))

    /**
     * Both stay null until updatePaths first runs, and onDraw skips each one while it is null.
     */
    private var curvePath: Path? = null
    private var fillPath: Path? = null

    /**
     * Starts as the shared defaultCurve so onDraw has values before the first bindData.
     */
    private var curveData = defaultCurve

    /**
     * The marker bitmaps are decoded and scaled with filtering only on first access from onDraw.
     */
    private val lazyTemperatureMinBitmap = lazy {
        Bitmap.createScaledBitmap(
            context.getDrawable(R.drawable.ic_temp_min)!!.toBitmap(),
            resources.getDimension(R.dimen._8_6dp).toInt(),
            resources.getDimension(R.dimen._11_4dp).toInt(),
            true
        )
    }

    private val lazyTemperatureMaxBitmap = lazy {
        Bitmap.createScaledBitmap(
            context.getDrawable(R.drawable.ic_temp_max)!!.toBitmap(),
            resources.getDimension(R.dimen._8_6dp).toInt(),
            resources.getDimension(R.dimen._11_4dp).toInt(),
            true
        )
    }

    private val bitmapTemperatureMin: Bitmap by lazyTemperatureMinBitmap

    private val bitmapTemperatureMax: Bitmap by lazyTemperatureMaxBitmap

    /**
     * Set by bindData; while it is null onDraw draws no weather icon.
     */
    private var icon: Bitmap? = null

    /**
     * Its colour also decides in onDraw which thermometer marker is drawn.
     */
    private val bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Reused by onDraw to measure the label, so no Rect is allocated per frame.
     */
    private val textBounds = Rect()

    @DrawableRes
    private var fillDrawableRes: Int = R.drawable.bg_temperature_ranges_gradient
    private var cachedFillDrawable: Drawable? = null
    /**
     * Loads the drawable once and caches it; setFillDrawable replaces the cache directly.
     */
    private fun getFillDrawable(): Drawable {
        return cachedFillDrawable ?: resources.getDrawable(
            fillDrawableRes,
            null
        ).also {
            cachedFillDrawable = it
        }
    }

    private fun updatePaths() {
        // baseY is the y of a zero value, and each unit raises a point by unitSize. Example:
        // chartHeight 100, bottomMargin 20, unitSize 20 and currentY 1.5 give 80 - 30 = 50.
        val baseY = chartHeight - bottomMargin

        // Runs from the previous centre (-width/2) through this centre (width/2) to the next
        // centre (1.5 width); only 0..width lies inside the view. Control x values sit at the
        // thirds of each span: -w/6 and w/6, then 5w/6 and 7w/6.
        curvePath = Path().apply {
            moveTo(-width / 2f, baseY - curveData.previousY * unitSize)
            cubicTo(
                -width / 6f,
                baseY - curveData.leftControl.y1 * unitSize,
                width / 6f,
                baseY - curveData.leftControl.y2 * unitSize,
                width * 0.5f,
                baseY - curveData.currentY * unitSize
            )
            cubicTo(
                width * 0.8333333f,
                baseY - curveData.rightControl.y1 * unitSize,
                width * 1.1666666f,
                baseY - curveData.rightControl.y2 * unitSize,
                width * 1.5f,
                baseY - curveData.nextY * unitSize
            )
        }

        // Closes the area under the curve down to chartHeight - padding over the same x range;
        // onDraw uses it as a clip.
        fillPath = Path().apply {
            addPath(curvePath!!)
            lineTo(width * 1.5f, chartHeight - padding)
            lineTo(width * -0.5f, chartHeight - padding)
            close()
        }
    }

    /**
     * Formats itemData.time in seconds, times 1000 for milliseconds, with pattern HH for
     * city_index. It parses the result as an integer and passes it with itemData.icon to
     * WeatherIconMapper. type -1 picks the low colour, 1 the high colour and any other value
     * white.
     */
    @Suppress("KotlinConstantConditions")
    fun bindData(itemData: DataHour, data: CurveData, type: Int, city_index: Int) {
        curveData = data
        val icon = WeatherIconMapper.getWeatherIcon(
            Integer.parseInt(
                formatWithPattern(
                    city_index,
                    itemData.time * 1000L, "HH"
                )
            ), itemData.icon
        )
        this.icon = ChartAdapterBase.getBitmap(context, icon)
        bitmapPaint.color = when (type) {
            -1 /* temp min */ -> context.lowColor
            1 /* temp max */ -> context.highColor
            else /* temp middle */ -> Color.WHITE
        }
        // Resets the dot to the label colour, so a colour set through setLineColor reaches the dot
        // only until the next bindData.
        dotPaint.color = labelPaint.color
        updatePaths()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val rtl = layoutDirection == LAYOUT_DIRECTION_RTL

        // Mirrors the fill, curve, dot and marker about the centre. The same scale is applied
        // again below, because scaling by -1 twice around one pivot restores the original
        // transform.
        if (rtl) {
            canvas.scale(-1f, 1f, width / 2f, chartHeight / 2f)
        }

        fillPath?.let {
            canvas.withClip(it) {
                getFillDrawable().run {
                    // The gradient starts one label height plus padding below the top, and the
                    // fill path clip trims it to the area under the curve.
                    setBounds(
                        0,
                        (padding - labelPaint.fontMetrics.top + labelPaint.fontMetrics.bottom).toInt(),
                        width.toInt(),
                        chartHeight.toInt()
                    )
                    draw(canvas)
                }
            }
        }

        curvePath?.let {
            canvas.drawPath(it, linePaint)
        }

        // The same point as the curve's middle: chartHeight - bottomMargin - currentY * unitSize.
        canvas.drawCircle(
            width * 0.5f,
            chartHeight - (curveData.currentY * unitSize + bottomMargin),
            8f,
            dotPaint
        )

        // fontMetrics.top is negative, so this lies 1.5 font-top heights above the dot; a dot at
        // 50 and a top of -14 give 29. It serves as the marker's centre and as the text baseline.
        val bitmapTopY =
            ((chartHeight - (curveData.currentY * unitSize + bottomMargin)) + labelPaint.fontMetrics.top * 1.5).toDouble()
        // When the paint colour matches neither the high nor the low colour, no marker is drawn.
        if (bitmapPaint.color == context.highColor) {
            canvas.drawBitmap(
                bitmapTemperatureMax,
                (width / 2f) - (bitmapTemperatureMax.width / 2),
                (bitmapTopY - bitmapTemperatureMax.height / 2).toFloat(),
                bitmapPaint
            )
        } else if (bitmapPaint.color == context.lowColor) {
            canvas.drawBitmap(
                bitmapTemperatureMin,
                (width / 2f) - (bitmapTemperatureMin.width / 2),
                (bitmapTopY - bitmapTemperatureMin.height / 2).toFloat(),
                bitmapPaint
            )
        }

        // Undoes the mirror so the text and the icon are drawn unflipped.
        if (rtl) {
            canvas.scale(-1f, 1f, width / 2f, chartHeight / 2f)
        }

        // toInt truncates toward zero, so 23.8 shows 23° and -0.5 shows 0°.
        val temperatureText = "${curveData.value.toInt()}°"
        labelPaint.getTextBounds(
            temperatureText,
            0,
            temperatureText.length,
            textBounds
        )

        // Centre-aligned at width/2 minus two thirds of the text width. With width 100 and a text
        // width of 30 the text spans 15..45, and the icon starts at 52.
        canvas.drawText(
            temperatureText,
            (width / 2f) - (textBounds.width() / 1.5f),
            bitmapTopY.toFloat(),
            labelPaint
        )

        if (icon != null) {
            // Uses the min-temperature bitmap's height as the vertical reference, so that bitmap
            // is loaded even for high or middle rows.
            canvas.drawBitmap(
                icon!!,
                (width / 2f) + 2,
                (bitmapTopY - bitmapTemperatureMin.height / 2.7).toFloat(),
                bitmapPaint
            )
        }
    }

    /**
     * The measured height equals chartHeight from onMeasure truncated to whole pixels; the paths
     * are rebuilt for the new size.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        width = measuredWidth.toFloat()
        chartHeight = measuredHeight.toFloat()

        updatePaths()

        invalidate()
    }

    /**
     * Keeps the parent's width spec but ignores heightMeasureSpec and forces an exact height of
     * chartHeight.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(chartHeight.toInt(), MeasureSpec.EXACTLY))
    }

    /**
     * Loads the new gradient at once and replaces the cached drawable.
     */
    fun setFillDrawable(@DrawableRes fillDrawableRes: Int) {
        this.fillDrawableRes = fillDrawableRes
        cachedFillDrawable = resources.getDrawable(
            fillDrawableRes,
            null
        )

        invalidate()
    }

    /**
     * Colours both the line and the dot; a later bindData overwrites the dot colour.
     */
    fun setLineColor(@ColorInt color: Int) {
        linePaint.color = color
        dotPaint.color = color

        invalidate()
    }

    companion object {

        /**
         * These caches are shared by every instance, and the first Context that resolves a colour
         * fixes it for all later lookups.
         */
        private var cachedHighColor: Int? = null
        private var cachedLowColor: Int? = null

        private val Context.highColor: Int
            get() = cachedHighColor ?: ContextCompat.getColor(this, R.color.hourly_temp_high_chart_color).also {
                cachedHighColor = it
            }
        private val Context.lowColor: Int
            get() = cachedLowColor ?: ContextCompat.getColor(this, R.color.hourly_temp_low_chart_color).also {
                cachedLowColor = it
            }

        /**
         * One CurveData instance shared by all views as their starting data.
         */
        private val defaultCurve = CurveData(25f)
    }
}
