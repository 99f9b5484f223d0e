/*
 * Writes AQIForeCast rows for AqiForecastDaoImpl. Room prepares the insert text once and calls
 * bind for each entity; bind turns the three list properties into text with the DAO's converters
 * and binds the remaining fields by position.
 */
package app.aqi.dao

import com.weather.airquality.database.AppDatabase_Impl
import com.weather.airquality.models.aqi.forecast.AQIForeCast
import com.weather.airquality.models.aqi.forecast.ForecastDay
import com.weather.airquality.models.aqi.forecast.ForecastRecord

class AqiForecastInsertionAdapter(
  val dao: AqiForecastDaoImpl,
  database: AppDatabase_Impl,
) : androidx.room.EntityInsertionAdapter<AQIForeCast>(database) {
  /**
   * INSERT OR REPLACE replaces a row that clashes on a unique constraint instead of failing; the
   * placeholder order here must match the bind indexes below.
   */
  public override fun createQuery(): String = "INSERT OR REPLACE INTO `AQIForeCast` (`forecastRecord`,`forecastDays`,`forecastDailyRecords`,`id`,`uTime`,`pday`) VALUES (?,?,?,?,?,?)"

  public override fun bind(stmt: androidx.sqlite.db.SupportSQLiteStatement, value: AQIForeCast) {
    val _tmp: String
    _tmp = dao.forecastRecordConverter.someObjectListToString(value.forecastRecord)
    stmt.bindString(1, _tmp)
    val _tmp_1: String
    val _tmpForecastDays: List<ForecastDay> = value.forecastDays
    _tmp_1 = dao.forecastDayConverter.someObjectListToString(_tmpForecastDays)
    stmt.bindString(2, _tmp_1)
    val _tmp_2: String
    val _tmpForecastDailyRecords: List<ForecastRecord> = value.forecastDailyRecords
    _tmp_2 = dao.forecastRecordConverter.someObjectListToString(_tmpForecastDailyRecords)
    stmt.bindString(3, _tmp_2)
    stmt.bindString(4, value.id)
    // Int fields are widened to long because the statement binds integers through bindLong.
    stmt.bindLong(5, value.uTime.toLong())
    stmt.bindLong(6, value.pday.toLong())
  }
}
