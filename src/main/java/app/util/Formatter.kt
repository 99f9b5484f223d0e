package app.util

/** Date formatting at a place's UTC offset (see app.notification2.formatWithPattern). */
object Formatter {
    @JvmStatic
    fun formatWithPattern(offsetMillis: Int, time: Long, pattern: String): String =
        app.notification2.formatWithPattern(offsetMillis, time, pattern)
}
