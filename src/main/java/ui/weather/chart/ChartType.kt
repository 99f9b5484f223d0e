package ui.weather.chart

/**
 * The daily detail charts, in the order of the detail items; callers pick units by ordinal. [kind]
 * selects the chart view and [fillHexColor] the area fill of line charts.
 */
enum class ChartType(val kind: Kind, val fillHexColor: String) {
    UV(Kind.BAR, "#66FFB300"),
    WIND_DIRECTION(Kind.PIE, "#6626C6DA"),
    PRESSURE(Kind.LINE, "#667E57C2"),
    PRECIPITATION(Kind.BAR, "#661E88E5"),
    OZONE(Kind.LINE, "#6643A047"),
    HUMIDITY(Kind.LINE, "#6629B6F6"),
    WIND_SPEED(Kind.LINE, "#6600ACC1"),
    WIND_CHILL(Kind.LINE, "#66F4511E"),
    VISIBILITY(Kind.LINE, "#66546E7A"),
    DEW_POINT(Kind.LINE, "#665C6BC0"),
    CLOUD_COVER(Kind.BAR, "#6690A4AE"),
    RAIN_PROBABILITY(Kind.BAR, "#661565C0");

    enum class Kind { PIE, LINE, BAR }
}
