package app.context2

/** The weather state codes (see app.image.WeatherStateCodes): 1 to 12 by day, -1 to -12 by night. */
object WeatherStateSamples {
    /** In the order 1, -1, 2, -2 ... 12, -12. */
    val sampleIds: Set<Int> = (1..12).flatMap { listOf(it, -it) }.toCollection(LinkedHashSet())

    /** The codes that the widget background test mode steps through by index. */
    @JvmStatic
    fun getSamples(): Set<Int> = sampleIds
}
