/*
 * Draws one day's cell of a high/low temperature chart: a red high curve and a blue low curve, a
 * gradient band between them, a gradient under the low curve, both rounded values with a degree
 * sign, and the icon beside the high label. The height comes from dimensions in init and is forced
 * by onMeasure. onLayout stores the real size, derives the two vertical offsets and builds the
 * paths, which onDraw only reads. Each curve runs from the previous day's point at minus half a
 * width, through the current point at the centre, to the next day's point at one and a half
 * widths. Only the part inside the view shows. Data set through loadIconWithoutMemory takes effect
 * at the next layout or after initChart.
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
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.util.AttributeSet
import android.util.LayoutDirection
import android.view.View
import androidx.annotation.DimenRes
import com.obralix.weather.R
import chartdata.CurveData
import chartdata.CurvePoint

class ItemDailyCurveChart(
    mContext: Context,
    set: AttributeSet?,
) :
    View(mContext, set) {

    /**
     * Vertical gap in raw pixels, used both in the initial height and in the offsets from
     * onLayout.
     */
    private val spacing = 50f

    var icon: Bitmap? = null

    private var chartWidth = 0f
    private var chartHeight = 0f

    /**
     * Distances from the bottom edge to each curve's zero line. A value v is drawn at chartHeight
     * - offset - v * unitScale, so with chartHeight 200, highOffset 80, unitScale 10 and v 3 the
     * point sits at y 90.
     */
    private var highOffset = 0f
    private var lowOffset = 0f

    /**
     * Null until onLayout or initChart first builds them; onDraw returns early while highFillPath
     * is null.
     */
    private var highCurve: Path? = null
    private var lowCurve: Path? = null
    private var highFillPath: Path? = null
    private var lowFillPath: Path? = null

    /**
     * Both start on the same default object until loadIconWithoutMemory assigns new data.
     */
    var highData: CurveData = DEFAULT_CURVE_DATA
    var lowData: CurveData = DEFAULT_CURVE_DATA

    /**
     * One paint serves both curves, so onDraw sets its colour before each drawPath.
     */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 2f
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.SQUARE
    }

    /**
     * Pixels per data unit on the vertical axis.
     */
    private val unitScale = resources.getDimension(SCALE_DIMEN_RES)

    /**
     * SOLID keeps the shape opaque and adds a blurred halo of radius 8 around it.
     */
    private val glowFilter = BlurMaskFilter(8f, BlurMaskFilter.Blur.SOLID)

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    private val highTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = resources.getDimension(TEXT_SIZE_RES)
        color = Color.WHITE
        typeface = Typeface.DEFAULT_BOLD
    }

    private val lowTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = resources.getDimension(TEXT_SIZE_RES)
        color = Color.WHITE
        typeface = Typeface.DEFAULT_BOLD
    }

    init {
        // The label height adds an _8sdp margin to the text's ascent-to-descent height plus one
        // data unit.
        val textHeight =
            resources.getDimension(com.intuit.sdp.R.dimen._8sdp) + highTextPaint.fontMetrics.run {
                descent - ascent + unitScale
            }
        // Initial height is the top padding, 1.4 spacings and room for two labels. onMeasure
        // forces this value until onLayout replaces it with the measured height.
        chartHeight = resources.getDimension(TOP_PADDING_RES) + spacing * 1.4f + textHeight * 2
    }

    // Builds the high and low curves and their fill areas, mirrored for right-to-left layouts.
    private fun buildCurvePaths() {
        var lastPoint: CurvePoint
        // The right-to-left branch mirrors every x around the centre, so the previous point sits
        // at the right and the next point at the left.
        if (layoutDirection == LayoutDirection.LTR) {
            highCurve = Path().apply {
                val h = chartHeight - highOffset
                // Control points at -w/6 and w/6 split the gap between the previous point at -w/2
                // and the current point at w/2 into thirds. With a width of 120, the x values run
                // -60, -20, 20, 60.
                moveTo(-chartWidth / 2, h - highData.previousY * unitScale)
                highData.leftControl.let {
                    cubicTo(
                            -chartWidth / 6, h - it.y1 * unitScale,
                            chartWidth / 6, h - it.y2 * unitScale,
                            chartWidth * 0.5f, h - highData.currentY * unitScale
                    )
                }
                lastPoint = highData.rightControl
                cubicTo(
                        chartWidth * 0.8333333f, h - lastPoint.y1 * unitScale,
                        chartWidth * 1.1666666f, h - lastPoint.y2 * unitScale,
                        chartWidth * 1.5f, h - highData.nextY * unitScale
                )
            }

            // The low curve runs backwards, from the next point to the previous one, so the high
            // fill can append the same segments and close into one band.
            lowCurve = Path().apply {
                val l = chartHeight - lowOffset
                moveTo(chartWidth * 1.5f, l - lowData.nextY * unitScale)
                lowData.rightControl.let {
                    cubicTo(
                            chartWidth * 1.1666666f, l - it.y2 * unitScale,
                            chartWidth * 0.8333333f, l - it.y1 * unitScale,
                            chartWidth / 2, l - lowData.currentY * unitScale
                    )
                }
                lowData.leftControl.let {
                    cubicTo(
                            chartWidth / 6, l - it.y2 * unitScale,
                            -chartWidth / 6, l - it.y1 * unitScale,
                            chartWidth * -0.5f, l - lowData.previousY * unitScale
                    )
                }
            }

            highFillPath = Path().apply {
                addPath(highCurve!!)
                val l = chartHeight - lowOffset
                // This line joins the high curve's end to the low curve's next point at the same
                // x. close then joins the previous low point back to the high curve's start.
                lineTo(chartWidth * 1.5f, l - lowData.nextY * unitScale)
                lowData.rightControl.let {
                    cubicTo(
                            chartWidth * 1.1666666f, l - it.y2 * unitScale,
                            chartWidth * 0.8333333f, l - it.y1 * unitScale,
                            chartWidth / 2, l - lowData.currentY * unitScale
                    )
                }
                lowData.leftControl.let {
                    cubicTo(
                            chartWidth / 6, l - it.y2 * unitScale,
                            -chartWidth / 6, l - it.y1 * unitScale,
                            chartWidth * -0.5f, l - lowData.previousY * unitScale
                    )
                }
                fillType = Path.FillType.WINDING
                close()
            }

            // Closes the area under the low curve down to the bottom edge, over the same
            // out-of-view x range.
            lowFillPath = Path().apply {
                addPath(lowCurve!!)
                lineTo(chartWidth * -0.5f, chartHeight)
                lineTo(chartWidth * 1.5f, chartHeight)
                close()
            }
        } else {
            highCurve = Path().apply {
                val h = chartHeight - highOffset
                moveTo(chartWidth * 1.5f, h - highData.previousY * unitScale)
                highData.leftControl.let {
                    cubicTo(
                            chartWidth * 1.1666666f, h - it.y1 * unitScale,
                            chartWidth * 0.8333333f, h - it.y2 * unitScale,
                            chartWidth * 0.5f, h - highData.currentY * unitScale
                    )
                }
                lastPoint = highData.rightControl
                cubicTo(
                        chartWidth * 0.16666667f, h - lastPoint.y1 * unitScale,
                        chartWidth * -0.16666667f, h - lastPoint.y2 * unitScale,
                        chartWidth * -0.5f, h - highData.nextY * unitScale
                )
            }

            lowCurve = Path().apply {
                val l = chartHeight - lowOffset
                moveTo(chartWidth * -0.5f, l - lowData.nextY * unitScale)
                lowData.rightControl.let {
                    cubicTo(
                            chartWidth * -0.16666667f, l - it.y2 * unitScale,
                            chartWidth * 0.16666667f, l - it.y1 * unitScale,
                            chartWidth * 0.5f, l - lowData.currentY * unitScale
                    )
                }
                lowData.leftControl.let {
                    cubicTo(
                            chartWidth * 0.8333333f, l - it.y2 * unitScale,
                            chartWidth * 1.1666666f, l - it.y1 * unitScale,
                            chartWidth * 1.5f, l - lowData.previousY * unitScale
                    )
                }
            }

            highFillPath = Path().apply {
                addPath(highCurve!!)
                val l = chartHeight - lowOffset
                lineTo(chartWidth * -0.5f, l - lowData.nextY * unitScale)
                lowData.rightControl.let {
                    cubicTo(
                            chartWidth * -0.16666667f, l - it.y2 * unitScale,
                            chartWidth * 0.16666667f, l - it.y1 * unitScale,
                            chartWidth * 0.5f, l - lowData.currentY * unitScale
                    )
                }
                lowData.leftControl.let {
                    cubicTo(
                            chartWidth * 0.8333333f, l - it.y2 * unitScale,
                            chartWidth * 1.1666666f, l - it.y1 * unitScale,
                            chartWidth * 1.5f, l - lowData.previousY * unitScale
                    )
                }
                fillType = Path.FillType.WINDING
                close()
            }

            lowFillPath = Path().apply {
                addPath(lowCurve!!)
                lineTo(chartWidth * 1.5f, chartHeight)
                lineTo(chartWidth * -0.5f, chartHeight)
                close()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (highFillPath == null) {
            return
        }
        highFillPath?.let { path ->
            canvas.save()
            canvas.clipPath(path)
            // The gradient spans from 1.5 units above the high zero line down to the low zero
            // line, and the clip limits it to the band.
            HIGH_FILL_GRADIENT.setBounds(
                    0,
                    (chartHeight - highOffset - unitScale * 1.5f).toInt(),
                    chartWidth.toInt(),
                    (chartHeight - lowOffset).toInt()
            )
            HIGH_FILL_GRADIENT.draw(canvas)
            canvas.restore()
        }

        lowFillPath?.let { path ->
            canvas.save()
            canvas.clipPath(path)
            LOW_FILL_GRADIENT.setBounds(
                    0,
                    (chartHeight - lowOffset - unitScale * 1.5f).toInt(),
                    chartWidth.toInt(),
                    (chartHeight).toInt()
            )
            LOW_FILL_GRADIENT.draw(canvas)
            canvas.restore()
        }

        // TEXT_BOUNDS is one Rect shared by every instance and overwritten by each measure, so
        // each use must follow its own getTextBounds.
        var text = "${highData.value.toInt()}°"
        highTextPaint.getTextBounds(text, 0, text.length, TEXT_BOUNDS)
        // Centres the high text on the middle of the cell, one text height above the curve's
        // current point.
        val highLabelX = chartWidth * 0.5f - TEXT_BOUNDS.width() * 0.5f
        val highLabelY = chartHeight - TEXT_BOUNDS.height() - highOffset - highData.currentY * unitScale

        // The text moves left and the icon moves right of highLabelX by the same amount, text
        // width / 1.63. The text is also raised by the icon height / 2.95.
        var textX = highLabelX - (TEXT_BOUNDS.width() / 1.63f)
        var textY = (highLabelY - ((icon?.height ?: 0) / 2.95f))
        canvas.drawText(text, textX, textY, highTextPaint)

        icon?.let {
            canvas.drawBitmap(it, highLabelX + (TEXT_BOUNDS.width() / 1.63f), highLabelY - it.height - 4, bitmapPaint)
        }

        text = "${lowData.value.toInt()}°"
        lowTextPaint.getTextBounds(text, 0, text.length, TEXT_BOUNDS)

        // The low label reuses the x computed from the high text's width, not its own.
        textX = highLabelX
        textY = chartHeight - TEXT_BOUNDS.height() - lowOffset - lowData.currentY * unitScale
        canvas.drawText(text, textX, textY, lowTextPaint)

        // Each curve is stroked first, then its point gets a coloured glow dot with a smaller
        // white dot on top.
        highCurve?.let {
            linePaint.color = 0xFFFF4646.toInt()
            dotPaint.color = 0xFFFF4646.toInt()
            canvas.drawPath(it, linePaint)
            // The filter stays set on dotPaint, so the white inner dot is drawn with the same
            // halo.
            dotPaint.maskFilter = glowFilter
            canvas.drawCircle(chartWidth / 2, chartHeight - highOffset - highData.currentY * unitScale, 9f, dotPaint)
            dotPaint.color = Color.WHITE
            canvas.drawCircle(chartWidth / 2, chartHeight - highOffset - highData.currentY * unitScale, 7f, dotPaint)
        }

        lowCurve?.let {
            linePaint.color = 0xFF31DAFF.toInt()
            canvas.drawPath(it, linePaint)
            dotPaint.color = 0xFF31DAFF.toInt()
            dotPaint.maskFilter = glowFilter
            canvas.drawCircle(chartWidth / 2, chartHeight - lowOffset - lowData.currentY * unitScale, 8f, dotPaint)
            dotPaint.color = Color.WHITE
            canvas.drawCircle(chartWidth / 2, chartHeight - lowOffset - lowData.currentY * unitScale, 6f, dotPaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // measuredHeight equals chartHeight truncated to an integer, since onMeasure made it
        // exact.
        chartWidth = measuredWidth.toFloat()
        chartHeight = measuredHeight.toFloat()

        val textHeight = highTextPaint.fontMetrics.let {
            it.descent - it.ascent + unitScale
        }
        // With height 300, label height 40, top padding 60 and spacing 50, highOffset is 300 - 40
        // - 30 - 50 = 180. lowOffset is then 180 - 150 + 25 = 55, so the zero lines sit at y 120
        // and y 245.
        highOffset = chartHeight - textHeight - resources.getDimension(TOP_PADDING_RES) / 2 - spacing
        lowOffset = highOffset - chartHeight * 0.5f + spacing / 2

        // Paths depend on the width, both offsets and both data sets, so they are rebuilt on every
        // layout pass.
        buildCurvePaths()
    }

    // The height is always the computed chart height.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(chartHeight.toInt(), MeasureSpec.EXACTLY))
    }

    /** Binds one day: its daytime weather icon, loaded afresh, and its high and low curves. */
    @Suppress("UNUSED_PARAMETER")
    fun loadIconWithoutMemory(zoneOffset: Int, day: com.obralix.norterio.models.weather.DataDay, high: CurveData, low: CurveData) {
        // The zone offset is not used, and the icon is fetched again on each call. The new curves
        // appear only after a layout pass or initChart, and neither is triggered here.
        icon = chartdata.ChartAdapterBase.getBitmap(context, app.icons.WeatherIconMapper.getWeatherIcon(12, day.icon))
        highData = high
        lowData = low
    }

    /**
     * Rebuilds the paths from the current size and data without invalidating, so a redraw must be
     * requested separately.
     */
    fun initChart() = buildCurvePaths()

    companion object {
        // Shared drawables whose bounds onDraw resets before every draw.
        private val HIGH_FILL_GRADIENT = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(0x60FF4646, 0x20FF4646, 0x1031DAFF)
        )

        private val LOW_FILL_GRADIENT = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(0x6031DAFF, 0x2031DAFF, 0x00000000)
        )

        private val DEFAULT_CURVE_DATA = CurveData(25f)

        private val TEXT_BOUNDS = Rect()

        @DimenRes
        private const val SCALE_DIMEN_RES = R.dimen._7sdp

        @DimenRes
        private const val TOP_PADDING_RES = R.dimen._25sdp

        @DimenRes
        private const val TEXT_SIZE_RES = R.dimen._13sdp
    }
}
