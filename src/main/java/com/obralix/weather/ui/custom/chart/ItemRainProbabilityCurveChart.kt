/*
 * Draws one cell of a precipitation-probability curve: the same three-point Bezier and clipped
 * gradient fill as the hourly chart, and a white-ringed dot coloured by probability level. It also
 * draws a level badge above the dot, and a rain or snow glyph beside a rounded percentage. setData
 * stores the AppOpenAdWrapper, sets the bitmap paint colour and rebuilds the paths. onMeasure
 * forces the height, and onLayout copies the measured size and rebuilds the paths. onDraw mirrors
 * only the curve, dot and badge in right-to-left layouts, then draws the glyph and the text
 * unmirrored.
 */
package com.obralix.weather.ui.custom.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.withClip
import chartdata.AppOpenAdWrapper
import chartdata.PrecipType
import com.obralix.weather.R
import com.obralix.weather.helper.weatherwarning.RainProbabilityLevel
import java.math.BigDecimal
import java.math.RoundingMode

class ItemRainProbabilityCurveChart(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Set from measuredWidth in onLayout and 0 until then.
     */
    private var width = 0f

    /**
     * Pixels per data unit above the zero line at height - bottomMargin.
     */
    private val unitSize = resources.getDimension(R.dimen._10dp)

    /**
     * Bottom inset of the fill and part of the gradient's top offset.
     */
    private var spacing = resources.getDimension(R.dimen._1_5dp)

    private var bottomMargin = resources.getDimension(R.dimen._10dp)

    private val linePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {

            color = Color.WHITE
            strokeWidth = 4f
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.SQUARE
        }

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {

        color = Color.WHITE
        style = Paint.Style.FILL
    }

    private val warningPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {

        style = Paint.Style.FILL
    }

    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {

        color = Color.WHITE
        textSize = resources.getDimension(R.dimen._10dp)
        textAlign = Paint.Align.CENTER
    }

    // Label height plus room for the curve above the bottom margin
    private var height = labelPaint.fontMetrics.let { it.bottom - it.top } +
        (bottomMargin + (spacing * 2.5f + unitSize))

    private var curvePath: Path? = null
    private var fillPath: Path? = null

    /**
     * Shared defaultData from the companion until setData replaces it.
     */
    private var data = defaultData

    /**
     * Badges and glyphs are decoded and scaled without filtering, each only when first drawn.
     */
    private val lazyHighBitmap = lazy {
        Bitmap.createScaledBitmap(
            context.getDrawable(R.drawable.ic_high)!!.toBitmap(),
            resources.getDimension(R.dimen._20dp).toInt(),
            resources.getDimension(R.dimen._20dp).toInt(),
            false
        )
    }

    private val lazyMediumBitmap = lazy {
        Bitmap.createScaledBitmap(
            context.getDrawable(R.drawable.ic_medium)!!.toBitmap(),
            resources.getDimension(R.dimen._20dp).toInt(),
            resources.getDimension(R.dimen._20dp).toInt(),
            false
        )
    }

    private val lazyLowBitmap = lazy {
        Bitmap.createScaledBitmap(
            context.getDrawable(R.drawable.ic_no_low)!!.toBitmap(),
            resources.getDimension(R.dimen._20dp).toInt(),
            resources.getDimension(R.dimen._20dp).toInt(),
            false
        )
    }

    private val lazyRainBitmap = lazy {
        Bitmap.createScaledBitmap(
            context.getDrawable(R.drawable.ic_prob_of_rain)!!.toBitmap(),
            resources.getDimension(R.dimen._7_5dp).toInt(),
            resources.getDimension(R.dimen._10dp).toInt(),
            false
        )
    }

    private val lazySnowBitmap = lazy {
        Bitmap.createScaledBitmap(
            context.getDrawable(R.drawable.ic_prob_of_snow)!!.toBitmap(),
            resources.getDimension(R.dimen._7_5dp).toInt(),
            resources.getDimension(R.dimen._10dp).toInt(),
            false
        )
    }

    private val bitmapHigh: Bitmap by lazyHighBitmap

    private val bitmapMedium: Bitmap by lazyMediumBitmap

    private val bitmapLow: Bitmap by lazyLowBitmap

    private val bitmapRain: Bitmap by lazyRainBitmap

    private val bitmapSnow: Bitmap by lazySnowBitmap

    /**
     * Decodes the precipitation gradient once and reuses it on every draw.
     */
    private var cachedFillDrawable: Drawable? = null
    private fun getFillDrawable(): Drawable {
        return cachedFillDrawable ?: resources.getDrawable(
            R.drawable.bg_precipitation_ranges_gradient,
            null
        ).also {
            cachedFillDrawable = it
        }
    }

    private val bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Same geometry as the hourly chart. The previous, current and next points sit at x = -w/2,
     * w/2 and 1.5w, with control points at the thirds of each span. The fill closes down to height
     * - spacing.
     */
    private fun updatePaths() {
        val baseY = height - bottomMargin

        curvePath = Path().apply {
            moveTo(-width / 2f, baseY - data.previousY * unitSize)
            cubicTo(
                -width / 6f,
                baseY - data.leftControl.y1 * unitSize,
                width / 6f,
                baseY - data.leftControl.y2 * unitSize,
                width * 0.5f,
                baseY - data.currentY * unitSize
            )
            cubicTo(
                width * 0.8333333f,
                baseY - data.rightControl.y1 * unitSize,
                width * 1.1666666f,
                baseY - data.rightControl.y2 * unitSize,
                width * 1.5f,
                baseY - data.nextY * unitSize
            )
        }

        fillPath = Path().apply {
            addPath(curvePath!!)
            lineTo(width * 1.5f, height - spacing)
            lineTo(width * -0.5f, height - spacing)
            close()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val rtl = layoutDirection == LAYOUT_DIRECTION_RTL

        // Mirrors the fill, curve, dot and badge; the matching scale below restores the transform.
        if (rtl) {
            canvas.scale(-1f, 1f, width / 2f, height / 2f)
        }

        fillPath?.let {
            canvas.withClip(it) {
                getFillDrawable().run {
                    setBounds(
                        0,
                        (spacing - labelPaint.fontMetrics.top + labelPaint.fontMetrics.bottom).toInt(),
                        width.toInt(),
                        height.toInt()
                    )
                    draw(canvas)
                }
            }
        }

        curvePath?.let {
            canvas.drawPath(it, linePaint)
        }

        // A white 12px circle under a 10px level-coloured one leaves a 2px white ring. A level
        // whose colorRsId is 0 or less is drawn black.
        canvas.drawCircle(width * 0.5f, height - (data.currentY * unitSize + bottomMargin), 12f, circlePaint)

        warningPaint.color = if(data.probabilityLevel.colorRsId > 0) ContextCompat.getColor(context, data.probabilityLevel.colorRsId) else Color.BLACK
        canvas.drawCircle(width * 0.5f, height - (data.currentY * unitSize + bottomMargin), 10f, warningPaint)

        // Any precip type other than RAIN shows the snow glyph.
        val lazyBitmapWarning = if (data.precipType == PrecipType.RAIN) bitmapRain else bitmapSnow
        // Lies 1.5 font-top heights above the dot, since fontMetrics.top is negative; it is the
        // badge centre and the text baseline.
        val warningBitmapTopY =
            ((height - (data.currentY * unitSize + bottomMargin)) + labelPaint.fontMetrics.top * 1.5).toDouble()

        // The when has no else branch, so these three branches cover every level.
        val levelBitmap = when (data.probabilityLevel) {
            RainProbabilityLevel.LOW -> bitmapLow
            RainProbabilityLevel.MODERATE -> bitmapMedium
            RainProbabilityLevel.HIGH -> bitmapHigh
        }
        canvas.drawBitmap(
            levelBitmap,
            (width/ 2f ) - (levelBitmap.width / 2),
            (warningBitmapTopY - (levelBitmap.height / 2)).toFloat(),
            bitmapPaint
        )

        // Restores the transform so the glyph and the percentage are not flipped.
        if (rtl) {
            canvas.scale(-1f, 1f, width / 2f, height / 2f)
        }

        // Probability as a percent, which drives the shifts below. Below 10 nothing moves. From 10
        // to under 100 the text moves 2px right. At 100 or more the text moves 4px right and the
        // glyph 2px left.
        val normValue = data.value * 100
        val warningBitmapOffsetScale =
            if (normValue >= 100) 2f else 0f
        // The glyph sits left of centre by 1.6 times its own height and is raised by its height
        // divided by 1.1 above the baseline.
        canvas.drawBitmap(
            lazyBitmapWarning,
            (width / 2f) - (lazyBitmapWarning.height * 1.6f) - warningBitmapOffsetScale,
            (warningBitmapTopY - (lazyBitmapWarning.height / 1.1f)).toFloat(),
            bitmapPaint
        )

        val warningTextOffsetScale =
            if (normValue >= 10 && normValue < 100) 2f
            else if (normValue >= 100) 4f
            else 0f

        // BigDecimal.valueOf throws NumberFormatException for NaN or infinite values, which then
        // shows 0%. Example: 0.5 scales to 0.50 and prints 50%.
        val percent = try {
            // Round value: 0.005 -> 0.01
            val value = BigDecimal.valueOf(data.value.toDouble())
                .setScale(2, RoundingMode.HALF_UP)
                .toDouble()

            "${(value * 100).toInt()}%"
        } catch (e: NumberFormatException) {
            "0%"
        }

        // Drawn right of centre by the glyph height over 2.6 plus the digit-count shift, and 0.5px
        // above the badge centre.
        canvas.drawText(
            percent,
            (width / 2f) + (lazyBitmapWarning.height / 2.6f) + warningTextOffsetScale,
            warningBitmapTopY.toFloat() - 0.5f,
            labelPaint
        )
    }

    /**
     * Rebuilds the paths with the measured width and the height that onMeasure forced.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        width = measuredWidth.toFloat()
        height = measuredHeight.toFloat()

        updatePaths()
        invalidate()
    }

    /**
     * Ignores the parent's height spec and requests exactly the computed height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height.toInt(), MeasureSpec.EXACTLY))
    }

    /**
     * bitmapPaint takes the level colour, or black when colorRsId is 0 or less. The outer circle
     * is reset to the label colour, which overrides any earlier change to circlePaint.
     */
    fun setData(data: AppOpenAdWrapper) {
        this.data = data

        bitmapPaint.color = if(data.probabilityLevel.colorRsId > 0) ContextCompat.getColor(context, data.probabilityLevel.colorRsId) else Color.BLACK
        circlePaint.color = labelPaint.color

        updatePaths()
        invalidate()
    }

    companion object {

        /**
         * Public and shared by every instance as the starting data.
         */
        val defaultData = AppOpenAdWrapper(25f, PrecipType.RAIN, 0.0)
    }
}
