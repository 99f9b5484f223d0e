package X5

/** The heights (0..1 of the chart) where a bar's curve starts on its left and ends on its right. */
class ChartBarStyle(var start: Float = 0f, var end: Float = 0f)
