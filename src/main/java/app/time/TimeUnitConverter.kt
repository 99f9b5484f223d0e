package app.time

/**
 * Converts a duration from one unit to another.
 */
object TimeUnitConverter {
    @JvmStatic
    fun convert(duration: Long, sourceUnit: TimeUnitWrapper, targetUnit: TimeUnitWrapper): Long {
        // Coarser targets truncate, so 90 seconds converts to 1 minute.
        return targetUnit.timeUnit.convert(duration, sourceUnit.timeUnit)
    }
}
