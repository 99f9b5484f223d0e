package app.aqi.dao

import com.weather.airquality.database.AppDatabase_Impl
import com.weather.airquality.models.aqi.historic.AQIHistoric

class AqiHistoricInsertionAdapter(
  val dao: AqiHistoricDaoImpl,
  database: AppDatabase_Impl,
) : P0.e_2<AQIHistoric>(database) {
  /**
   * The column is spelled `hitoric`, and the read side in AqiHistoricDaoImpl uses the same name.
   * INSERT OR REPLACE overwrites a row that has the same key.
   */
  public override fun c(): String = "INSERT OR REPLACE INTO `AQIHistoric` (`id`,`hitoric`,`uTime`,`hourOffset`) VALUES (?,?,?,?)"

  public override fun e(stmt: U0.f_2, value: AQIHistoric) {
    stmt.e(1, value.id)
    val _tmp: String
    _tmp = dao.historicConverter.someObjectListToString(value.hitoric)
    stmt.e(2, _tmp)
    stmt.j(3, value.uTime)
    stmt.j(4, value.hourOffset)
  }
}
