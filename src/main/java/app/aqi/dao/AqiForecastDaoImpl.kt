/*
 * Saves and loads AQIForeCast records through Room. insert writes through the insertion adapter
 * inside a transaction, and findById reads the first row with the given id or returns null. Three
 * columns hold lists stored as text: the record converter decodes both forecastRecord and
 * forecastDailyRecords, and the day converter decodes forecastDays. The adapter reaches these
 * converters through this DAO, so reading and writing share the same converter instances.
 */
package app.aqi.dao

import android.database.Cursor
import com.weather.airquality.database.AppDatabase_Impl
import com.weather.airquality.models.aqi.forecast.AQIForeCast
import com.weather.airquality.models.aqi.forecast.AQIForecastDayConverter
import com.weather.airquality.models.aqi.forecast.AQIForecastRecordConverter
import com.weather.airquality.models.aqi.forecast.ForecastDay
import com.weather.airquality.models.aqi.forecast.ForecastRecord

class AqiForecastDaoImpl(
  database: AppDatabase_Impl,
) : AqiForeCastDao {
  val __db: AppDatabase_Impl

  val __insertionAdapterOfAQIForeCast: AqiForecastInsertionAdapter

  /**
   * Used for two columns, forecastRecord and forecastDailyRecords, both when reading and when
   * writing.
   */
  val forecastRecordConverter = AQIForecastRecordConverter()

  val forecastDayConverter = AQIForecastDayConverter()

  init {
    this.__db = database
    // Receives this so that its bind can use the converter fields, which are already set because
    // they are declared above the init block.
    this.__insertionAdapterOfAQIForeCast = AqiForecastInsertionAdapter(this, database)
    // the remaining adapters and statements are built but not kept
    AqiForeCastEntityDeleter(database)
    AqiForeCastEntityUpdater(database)
    AqiForeCastDeleteById(database)
    AqiForeCastDeleteAll(database)
  }

  public override fun insert(model: AQIForeCast) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfAQIForeCast.insert(model)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Unlike the detail lookup, every column here is read without an isNull check, so each one is
   * expected to hold a value.
   */
  public override fun findById(id: String): AQIForeCast? {
    val _sql: String = "SELECT * FROM AQIForeCast WHERE id=?"
    val _statement: androidx.room.RoomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, id)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
    try {
      val _cursorIndexOfForecastRecord: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "forecastRecord")
      val _cursorIndexOfForecastDays: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "forecastDays")
      val _cursorIndexOfForecastDailyRecords: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "forecastDailyRecords")
      val _cursorIndexOfId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfUTime: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "uTime")
      val _cursorIndexOfPday: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "pday")
      val _result: AQIForeCast?
      if (_cursor.moveToFirst()) {
        _result = AQIForeCast()
        val _tmp: String
        _tmp = _cursor.getString(_cursorIndexOfForecastRecord)
        val _tmpForecastRecord: List<ForecastRecord>
        // The stored text is handed straight to the converter; forecastDailyRecords below goes
        // through the same converter instance but comes from its own column.
        _tmpForecastRecord = forecastRecordConverter.stringToSomeObjectList(_tmp)
        _result.forecastRecord = _tmpForecastRecord
        val _tmp_1: String
        _tmp_1 = _cursor.getString(_cursorIndexOfForecastDays)
        val _tmpForecastDays: List<ForecastDay>
        _tmpForecastDays = forecastDayConverter.stringToSomeObjectList(_tmp_1)
        _result.forecastDays = _tmpForecastDays
        val _tmp_2: String
        _tmp_2 = _cursor.getString(_cursorIndexOfForecastDailyRecords)
        val _tmpForecastDailyRecords: List<ForecastRecord>
        _tmpForecastDailyRecords = forecastRecordConverter.stringToSomeObjectList(_tmp_2)
        _result.forecastDailyRecords = _tmpForecastDailyRecords
        val _tmpId: String
        _tmpId = _cursor.getString(_cursorIndexOfId)
        _result.id = _tmpId
        val _tmpUTime: Int
        // uTime and pday are read as ints to match the Int properties they fill; the adapter
        // writes them widened to long.
        _tmpUTime = _cursor.getInt(_cursorIndexOfUTime)
        _result.uTime = _tmpUTime
        val _tmpPday: Int
        _tmpPday = _cursor.getInt(_cursorIndexOfPday)
        _result.pday = _tmpPday
      } else {
        _result = null
      }
      return _result
    } finally {
      // Runs on every path, including a converter failure while a list is being decoded.
      _cursor.close()
      _statement.release()
    }
  }
}
