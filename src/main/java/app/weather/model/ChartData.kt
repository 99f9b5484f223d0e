/*
 * Holds three lists that feed one chart; items is another name for dataList.
 */
package app.weather.model

import java.util.ArrayList

class ChartData<M, T, V>(
    val dataList: List<M>,
    val mainDataList: List<T>,
    val probabilityDataList: List<V>
) {
    val items: List<M> get() = dataList
}
