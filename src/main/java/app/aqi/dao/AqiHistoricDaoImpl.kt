package app.aqi.dao

import android.database.Cursor
import com.weather.airquality.database.AppDatabase_Impl
import com.weather.airquality.models.aqi.AQIHistoricConverter
import com.weather.airquality.models.aqi.historic.AQIHistoric

/**
 * DAO for AQIHistoric. The hitoric list is stored as one string via historicConverter, which the
 * insertion adapter uses through this instance.
 */
class AqiHistoricDaoImpl(
  database: AppDatabase_Impl,
) : AqiHistoricDao {
  val __db: AppDatabase_Impl

  val __insertionAdapterOfAQIHistoric: AqiHistoricInsertionAdapter

  val historicConverter = AQIHistoricConverter()

  init {
    this.__db = database
    this.__insertionAdapterOfAQIHistoric = AqiHistoricInsertionAdapter(this, database)
    // the remaining adapters and statements are built but not kept
    AqiHistoricEntityDeleter(database)
    AqiHistoricEntityUpdater(database)
    AqiHistoricDeleteById(database)
    AqiHistoricDeleteAll(database)
  }

  public override fun insert(model: AQIHistoric) {
    __db.b()
    __db.c()
    try {
      // n() is reached only when f(model) returns normally. j() in finally runs after either
      // outcome.
      __insertionAdapterOfAQIHistoric.f(model)
      __db.n()
    } finally {
      __db.j()
    }
  }

  /**
   * Returns the first row with this id, or null when no row matches.
   */
  public override fun findById(id: String): AQIHistoric? {
    val _sql: String = "SELECT * FROM AQIHistoric WHERE id=?"
    val _statement: P0.j_2 = P0.j_2.p(1, _sql)
    var _argIndex: Int = 1
    _statement.e(_argIndex, id)
    __db.b()
    val _cursor: Cursor = R0.b_2.b(__db, _statement)
    try {
      val _cursorIndexOfId: Int = R0.a_2.a(_cursor, "id")
      val _cursorIndexOfHitoric: Int = R0.a_2.a(_cursor, "hitoric")
      val _cursorIndexOfUTime: Int = R0.a_2.a(_cursor, "uTime")
      val _cursorIndexOfHourOffset: Int = R0.a_2.a(_cursor, "hourOffset")
      val _result: AQIHistoric?
      if (_cursor.moveToFirst()) {
        _result = AQIHistoric()
        val _tmpId: String
        _tmpId = _cursor.getString(_cursorIndexOfId)
        _result.id = _tmpId
        val _tmp: String
        // No isNull check here, so the stored string is passed straight to historicConverter.
        _tmp = _cursor.getString(_cursorIndexOfHitoric)
        val _tmpHitoric = historicConverter.stringToSomeObjectList(_tmp)
        _result.hitoric = _tmpHitoric
        val _tmpUTime: Long
        // uTime and hourOffset are read as Long, matching how the insertion adapter binds them.
        _tmpUTime = _cursor.getLong(_cursorIndexOfUTime)
        _result.uTime = _tmpUTime
        val _tmpHourOffset: Long
        _tmpHourOffset = _cursor.getLong(_cursorIndexOfHourOffset)
        _result.hourOffset = _tmpHourOffset
      } else {
        _result = null
      }
      return _result
    } finally {
      // Runs on every exit, including a null result or a converter throwing.
      _cursor.close()
      _statement.t()
    }
  }
}
