/*
 * Writes AQIHistoric rows for AqiHistoricDaoImpl: bind encodes hitoric to text with the DAO's
 * converter and binds id, uTime and hourOffset by position.
 */
package app.aqi.dao

import com.weather.airquality.database.AppDatabase_Impl
import com.weather.airquality.models.aqi.historic.AQIHistoric

class AqiHistoricInsertionAdapter(
  val dao: AqiHistoricDaoImpl,
  database: AppDatabase_Impl,
) : androidx.room.EntityInsertionAdapter<AQIHistoric>(database) {
  /**
   * Conflicting rows are replaced rather than raising an error; the four placeholders line up with
   * bind indexes 1 to 4.
   */
  public override fun createQuery(): String = "INSERT OR REPLACE INTO `AQIHistoric` (`id`,`hitoric`,`uTime`,`hourOffset`) VALUES (?,?,?,?)"

  public override fun bind(stmt: androidx.sqlite.db.SupportSQLiteStatement, value: AQIHistoric) {
    stmt.bindString(1, value.id)
    val _tmp: String
    _tmp = dao.historicConverter.someObjectListToString(value.hitoric)
    stmt.bindString(2, _tmp)
    stmt.bindLong(3, value.uTime)
    stmt.bindLong(4, value.hourOffset)
  }
}
