/*
 * Draws one point of an air-quality chart: a cubic curve from half a width left of the view,
 * through the current value at the centre, to half a width right, plus a drawable clipped beneath
 * it, a dot coloured by the PM2.5 level of the value, and the value as text. The setters store
 * state and invalidate, while onLayout records the size and rebuilds the paths before onDraw
 * paints them. Each height is the baseline minus getCachedDimension times a data field. Subclasses
 * reshape the item by overriding updateCurvePaths, drawDot, getValueSpaceExtra and
 * getCachedDimension.
 */
package com.obralix.weather.ui.airquality.hourly

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.airquality.AirQualityLevel
import chart.FogTables
import com.obralix.weather.R
import androidx.core.content.ContextCompat

open class ItemAirQualityHourlyCurveChart(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {
    private val topMargin = resources.getDimension(R.dimen.space_small)


    /**
     * Per-unit vertical scale. It starts as space_large and is what getCachedDimension returns
     * while it is positive.
     */
    private var cachedSpacing = resources.getDimension(R.dimen.space_large)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 2f
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.SQUARE
    }
    /**
     * Internal so that subclass drawDot overrides can fill with it. onDraw resets its colour from
     * data.value before each dot is drawn.
     */
    internal val mAirQualityColorStatePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val outerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        textSize = resources.getDimension(R.dimen.text_medium)
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }
    private var fillPath: Path? = null
    private var curvePath: Path? = null

    private val colorPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Starts as the height computed in init, which onMeasure enforces. onLayout then replaces it
     * with the measured height.
     */
    internal var mHeight: Float
    private val bottomMargin: Float
    internal var mWidth = 0f

    init {
        // This height makes room for both margins, one unit of scale, a regular space and one
        // label line. For example, topMargin 8, scale 16, space_regular 12 and a 20 px line give
        // 2*8+16+12+20 = 64 px.
        var height: Float = 2 * topMargin + getCachedDimension(R.dimen.space_large)
        height += resources.getDimension(R.dimen.space_regular)
        val fontMetrics = labelPaint.fontMetrics
        height += fontMetrics.bottom - fontMetrics.top
        bottomMargin = resources.getDimension(R.dimen.space_regular)
        mHeight = height
    }

    /**
     * The id is read only while cachedSpacing is not positive. Because it starts as space_large,
     * any id passed here still yields that value unless a subclass overrides this method.
     */
    open fun getCachedDimension(id: Int): Float {
        if (cachedSpacing <= 0) {
            cachedSpacing = resources.getDimension(id)
        }
        return cachedSpacing
    }

    private var data: FogTables = DEFAULT_DATA

    fun setData(data: FogTables) {
        this.data = data
        colorPaint.color = Color.WHITE
        mAirQualityColorStatePaint.color = labelPaint.color
        outerPaint.color = colorPaint.color
        outerPaint.style = Paint.Style.FILL

        // The paths depend on data, so they are rebuilt before the redraw to follow the new
        // values.
        updateCurvePaths()
        invalidate()
    }

    private var cachedFillDrawable: Drawable? = null
    private var fillDrawableRes: Int = -1

    /**
     * Loads lazily and stays null while no resource is set, because -1 marks that case.
     */
    private val fillDrawable: Drawable?
        get() = when {
            fillDrawableRes < 0 -> null
            cachedFillDrawable != null -> cachedFillDrawable!!
            else -> {
                cachedFillDrawable = resources.getDrawable(fillDrawableRes, null)
                cachedFillDrawable!!
            }
        }

    fun setFillDrawable(@DrawableRes fillColor: Int) {
        fillDrawableRes = fillColor
        // Loads eagerly, replacing any drawable already cached, so the next draw uses the new
        // resource.
        cachedFillDrawable = resources.getDrawable(fillDrawableRes, null)
        invalidate()
    }

    fun setLineColor(@ColorInt color: Int) {
        linePaint.color = color
        mAirQualityColorStatePaint.color = color
        invalidate()
    }

    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        mWidth = measuredWidth.toFloat()
        mHeight = measuredHeight.toFloat()
        // The curve spans multiples of the width and height, so it is recomputed after every
        // layout.
        updateCurvePaths()
        invalidate()
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // OR-ing mHeight with EXACTLY builds an exact height spec, so the parent's height spec is
        // ignored and the view is always mHeight tall. The width still follows the parent.
        super.onMeasure(widthMeasureSpec, mHeight.toInt() or View.MeasureSpec.EXACTLY)
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        // In RTL the canvas is mirrored about its centre, so the curve and dot run right to left.
        if (isRtl) canvas.scale(-1f, 1f, mWidth / 2f, mHeight / 2f)

        fillDrawable?.let { d ->
            fillPath?.let { p ->
                canvas.save()
                canvas.clipPath(p)
                // fontMetrics.top is negative, so the top edge is topMargin plus one label line
                // height. The drawable therefore starts below the label row, and the clip keeps it
                // under the curve.
                d.setBounds(
                    0,
                    (topMargin - labelPaint.fontMetrics.top + labelPaint.fontMetrics.bottom).toInt(),
                    mWidth.toInt(),
                    mHeight.toInt()
                )
                d.draw(canvas)
                canvas.restore()
            }
        }

        curvePath?.let { p ->
            canvas.drawPath(p, linePaint)
        }

        // The value is truncated before the level lookup, so 37.8 is looked up as 37.0.
        val color =
            ContextCompat.getColor(context, AirQualityLevel.fromPm25(data.value.toInt().toString().toDouble()).colorRes)
        mAirQualityColorStatePaint.color = color

        // For example, mHeight 64, scale 16, current 1.5 and bottomMargin 12 give 64 - (24 + 12) =
        // 28.
        val dotY = mHeight - (getCachedDimension(R.dimen.space_large) * data.current + bottomMargin)
        drawDot(canvas, dotY)

        val x = mWidth * 0.5f
        // Because top is negative, the label baseline sits getValueSpaceExtra line-tops above the
        // dot. With 1.5 and a top of -20, y = dotY - 30.
        val y = dotY + getValueSpaceExtra() * labelPaint.fontMetrics.top

        // The second mirror cancels the first, so the text is not reversed. Since x is the centre,
        // its position is unchanged.
        if (isRtl) canvas.scale(-1f, 1f, mWidth / 2f, mHeight / 2f)

        canvas.drawText(String.format("%s", data.value.toInt().toString()), x, y, labelPaint)
    }

    open fun drawDot(canvas: Canvas, dotY: Float) {
        // The 20 px circle in outerPaint, whose colour setData sets, shows as a 2 px ring around
        // the 18 px level-coloured dot.
        canvas.drawCircle(mWidth * 0.5f, dotY, 20f, outerPaint)
        canvas.drawCircle(mWidth * 0.5f, dotY, 18f, mAirQualityColorStatePaint)
    }

    open fun updateCurvePaths() {
        // Control points sit at thirds of each half-span. With w = 90 the curve starts at -45,
        // bends via -15 and 15 to the centre at 45, then via 75 and 105 to 135.
        val baseY = mHeight - bottomMargin
        curvePath = Path().apply {
            moveTo(-mWidth / 2, baseY - getCachedDimension(R.dimen.space_large) * data.previous)
            cubicTo(
                -mWidth / 6, baseY - getCachedDimension(R.dimen.space_large) * data.leftControls.first,
                mWidth / 6, baseY - getCachedDimension(R.dimen.space_large) * data.leftControls.second,
                mWidth * 0.5f, baseY - getCachedDimension(R.dimen.space_large) * data.current
            )
            cubicTo(
                mWidth * 0.8333333f, baseY - getCachedDimension(R.dimen.space_large) * data.rightControls.first,
                mWidth * 1.1666666f, baseY - getCachedDimension(R.dimen.space_large) * data.rightControls.second,
                mWidth * 1.5f, baseY - getCachedDimension(R.dimen.space_large) * data.next
            )
        }
        // The fill closes the curve down to mHeight - topMargin across the same x span, giving the
        // region onDraw clips the fill drawable to.
        fillPath = Path().apply {
            addPath(curvePath!!)
            lineTo(mWidth * 1.5f, mHeight - topMargin)
            lineTo(mWidth * -0.5f, mHeight - topMargin)
            close()
        }
    }

    open fun getValueSpaceExtra(): Float = 1.5f

    companion object {
        /**
         * Used until the first setData call.
         */
        val DEFAULT_DATA = FogTables(25f)
    }
}
