package chart

/**
 * One item of the air-quality curve: its value and, in chart units, the heights at the item's
 * centre and at the centres of the previous and next items, with the two control heights of the
 * left and right segments. FogTables(v) sits flat on the baseline.
 */
class FogTables(
    val value: Float,
    val current: Float = 0f,
    val previous: Float = current,
    val next: Float = current,
    val leftControls: Pair<Float, Float> = Pair(previous, current),
    val rightControls: Pair<Float, Float> = Pair(current, next)
)
