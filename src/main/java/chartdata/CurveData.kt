package chartdata

/** The two control heights of one cubic half-segment of a chart curve. */
class CurvePoint(val y1: Float, val y2: Float)

/**
 * One item of a smooth chart curve: its value, the heights at the item's centre and at the
 * boundaries with the previous and next items, and the control points of the segments on the left
 * and on the right. CurveData(v) is a flat curve at v.
 */
class CurveData(
    val value: Float,
    val currentY: Float = value,
    val previousY: Float = value,
    val nextY: Float = value,
    val leftControl: CurvePoint = CurvePoint(value, value),
    val rightControl: CurvePoint = CurvePoint(value, value)
)
