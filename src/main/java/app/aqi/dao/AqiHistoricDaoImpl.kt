/*
 * Saves and loads AQIHistoric records through Room. insert writes one record through the insertion
 * adapter inside a transaction, and findById maps the first row with the given id back into an
 * AQIHistoric or returns null. The hitoric column is stored as text and decoded by the same
 * converter that the adapter uses for encoding; uTime and hourOffset are plain longs.
 */
package app.aqi.dao

import android.database.Cursor
import com.weather.airquality.database.AppDatabase_Impl
import com.weather.airquality.models.aqi.AQIHistoricConverter
import com.weather.airquality.models.aqi.historic.AQIHistoric

class AqiHistoricDaoImpl(
  database: AppDatabase_Impl,
) : AqiHistoricDao {
  val __db: AppDatabase_Impl

  val __insertionAdapterOfAQIHistoric: AqiHistoricInsertionAdapter

  /**
   * Shared with the insertion adapter, which reaches it through this DAO, so encoding and decoding
   * use one instance.
   */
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
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfAQIHistoric.insert(model)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Every column is read without an isNull check, so a row is expected to carry id, hitoric, uTime
   * and hourOffset.
   */
  public override fun findById(id: String): AQIHistoric? {
    val _sql: String = "SELECT * FROM AQIHistoric WHERE id=?"
    val _statement: androidx.room.RoomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, id)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfHitoric: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "hitoric")
      val _cursorIndexOfUTime: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "uTime")
      val _cursorIndexOfHourOffset: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "hourOffset")
      val _result: AQIHistoric?
      if (_cursor.moveToFirst()) {
        _result = AQIHistoric()
        val _tmpId: String
        _tmpId = _cursor.getString(_cursorIndexOfId)
        _result.id = _tmpId
        val _tmp: String
        _tmp = _cursor.getString(_cursorIndexOfHitoric)
        // Decodes the stored hitoric text with the converter; a failure here still reaches the
        // finally block, which closes the cursor and releases the statement.
        val _tmpHitoric = historicConverter.stringToSomeObjectList(_tmp)
        _result.hitoric = _tmpHitoric
        val _tmpUTime: Long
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
      _cursor.close()
      _statement.release()
    }
  }
}
