package F

/** Bar shape helpers of the hourly chart. */
object BarUtils {
    /**
     * [from] moved by [fraction] of the way from [value] toward [target]: a last bar of height 0.9
     * ends at 0.9 + (0.5 - 0.9) * 0.25 = 0.8, as the first bar starts.
     */
    fun interpolate(target: Float, from: Float, fraction: Float, value: Float): Float =
        from + (target - value) * fraction
}
