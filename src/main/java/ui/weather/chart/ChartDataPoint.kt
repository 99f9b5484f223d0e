/*
 * A chart point that also carries its chart type, index and status text.
 */
package ui.weather.chart

class ChartDataPoint(weatherInfoIndexType: ChartType, time: Long, value: Double, val index: Int, val statusString: String) : ChartPoint(time, value) {
    val type: ChartType = weatherInfoIndexType
}
