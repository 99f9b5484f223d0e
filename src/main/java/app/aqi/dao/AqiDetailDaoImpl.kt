/*
 * Stores and loads a single AQIDetail record through Room. insert hands the model to the insertion
 * adapter inside a transaction. findById runs a parameterised SELECT, copies the first matching
 * row column by column into a new AQIDetail, and returns null when no row matches. The mCity and
 * location columns hold text that the two converter fields turn back into objects; the other
 * columns are copied as strings, except updatedTime, which is read as a long. Both methods block
 * the calling thread and first check that no suspending transaction is active.
 */
package app.aqi.dao

import android.database.Cursor
import com.weather.airquality.database.AppDatabase_Impl
import com.weather.airquality.models.aqi.detail.AQIDetail
import com.weather.airquality.models.aqi.detail.CityConverter
import com.weather.airquality.models.aqi.detail.LocationConverter

/**
 * Implements AqiDetailDao against the given database; one instance owns one insertion adapter and
 * one pair of converters, reused for every call.
 */
class AqiDetailDaoImpl(
  database: AppDatabase_Impl,
) : AqiDetailDao {
  /**
   * Database that every query and transaction runs on; set once in init and never replaced.
   */
  val __db: AppDatabase_Impl

  /**
   * Writes AQIDetail rows; built in init with this DAO passed in, so one adapter serves all
   * inserts.
   */
  val __insertionAdapterOfAQIDetail: AQIDetailInsertAdapter

  /**
   * Turns the stored mCity text back into the city value in findById; created once per DAO and
   * reused.
   */
  val __aQIDetailConverterCityConverter = CityConverter()

  /**
   * Plays the same role as the city converter, for the location column.
   */
  val __aQIDetailConverterLocationConverter = LocationConverter()

  /**
   * Runs after the converter initialisers above, because Kotlin runs property initialisers and
   * init blocks in declaration order, so the converters already exist when the adapter receives
   * this.
   */
  init {
    this.__db = database
    this.__insertionAdapterOfAQIDetail = AQIDetailInsertAdapter(this, database)
    // the remaining adapters and statements are built but not kept
    AqiDetailEntityDeleter(database)
    AqiDetailEntityUpdater(database)
    AqiDetailDeleteById(database)
    AqiDetailDeleteAll(database)
  }

  /**
   * Writes one AQIDetail inside a transaction; if the adapter throws, the transaction ends without
   * being marked successful and the write is rolled back.
   */
  public override fun insert(model: AQIDetail) {
    // Fails fast when called from inside a suspending Room transaction, where this blocking call
    // is not allowed.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfAQIDetail.insert(model)
      // Reached only after the insert returns; if insert throws, this is skipped and
      // endTransaction rolls the write back.
      __db.setTransactionSuccessful()
    } finally {
      // In finally so the transaction is always closed, whether the insert committed or threw.
      __db.endTransaction()
    }
  }

  /**
   * Looks up one record by id and returns null when no row matches; when several rows match, only
   * the first one the cursor yields is mapped.
   */
  public override fun findById(id: String): AQIDetail? {
    val _sql: String = "SELECT * FROM AQIDetail WHERE id=?"
    // Takes a query object from Room's shared pool, sized for one bound argument; it must go back
    // through release in the finally block.
    val _statement: androidx.room.RoomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // Binds id to the single placeholder; bind indexes start at 1, not 0.
    _statement.bindString(_argIndex, id)
    __db.assertNotSuspendingTransaction()
    // false returns the cursor as it is rather than a copy, and null means the query cannot be
    // cancelled.
    val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
    try {
      // All column positions are resolved by name before any row is read, so the table's column
      // order does not matter, and a missing column throws before any field is set.
      val _cursorIndexOfId: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfMAqi: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mAqi")
      val _cursorIndexOfAqiCN: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "aqiCN")
      val _cursorIndexOfMCity: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mCity")
      val _cursorIndexOfMDominentpol: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mDominentpol")
      val _cursorIndexOfMIdx: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mIdx")
      val _cursorIndexOfMCo: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mCo")
      val _cursorIndexOfMHumidity: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mHumidity")
      val _cursorIndexOfMNo2: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mNo2")
      val _cursorIndexOfMO3: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mO3")
      val _cursorIndexOfMPressure: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mPressure")
      val _cursorIndexOfMPm25: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mPm25")
      val _cursorIndexOfMSo2: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mSo2")
      val _cursorIndexOfMTemp: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mTemp")
      val _cursorIndexOfMWind: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mWind")
      val _cursorIndexOfMainAqiUs: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mainAqiUs")
      val _cursorIndexOfMainAQiCn: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mainAQiCn")
      val _cursorIndexOfLocation: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "location")
      val _cursorIndexOfMPm25Cn: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mPm25Cn")
      val _cursorIndexOfConcP25: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "concP25")
      val _cursorIndexOfMPm10: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mPm10")
      val _cursorIndexOfMPm10Cn: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mPm10Cn")
      val _cursorIndexOfConcPm10: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "concPm10")
      val _cursorIndexOfMO32Cn: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mO32Cn")
      val _cursorIndexOfConcO3: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "concO3")
      val _cursorIndexOfMNo2Cn: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mNo2Cn")
      val _cursorIndexOfConcNo2: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "concNo2")
      val _cursorIndexOfMSo2Cn: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mSo2Cn")
      val _cursorIndexOfConcSo2: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "concSo2")
      val _cursorIndexOfMCoCn: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mCoCn")
      val _cursorIndexOfConcCo: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "concCo")
      val _cursorIndexOfMTempMin: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mTempMin")
      val _cursorIndexOfMWindDirection: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "mWindDirection")
      val _cursorIndexOfTimeString: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "timeString")
      val _cursorIndexOfName: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfRawCity: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "rawCity")
      val _cursorIndexOfState: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "state")
      val _cursorIndexOfCountry: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "country")
      val _cursorIndexOfUpdatedTime: Int = androidx.room.util.getColumnIndexOrThrow(_cursor, "updatedTime")
      // Assigned exactly once on either branch below, which lets it be a val.
      val _result: AQIDetail?
      if (_cursor.moveToFirst()) {
        // A fresh object is created on each call and filled by setting its properties one by one,
        // so AQIDetail needs a no-argument constructor and mutable properties.
        _result = AQIDetail()
        val _tmpId: String
        // id is read without a null check, unlike the nullable text columns that follow.
        _tmpId = _cursor.getString(_cursorIndexOfId)
        _result.id = _tmpId
        val _tmpMAqi: String?
        if (_cursor.isNull(_cursorIndexOfMAqi)) {
          _tmpMAqi = null
        } else {
          _tmpMAqi = _cursor.getString(_cursorIndexOfMAqi)
        }
        _result.aqi = _tmpMAqi
        val _tmpAqiCN: String?
        if (_cursor.isNull(_cursorIndexOfAqiCN)) {
          _tmpAqiCN = null
        } else {
          _tmpAqiCN = _cursor.getString(_cursorIndexOfAqiCN)
        }
        _result.aqiCN = _tmpAqiCN
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfMCity)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMCity)
        }
        // The raw mCity text, possibly null, goes to the converter, and its output is what ends up
        // in city; a NULL column reaches the converter as null.
        _result.city = __aQIDetailConverterCityConverter.stringToSomeObjectList(_tmp)
        val _tmpMDominentpol: String?
        if (_cursor.isNull(_cursorIndexOfMDominentpol)) {
          _tmpMDominentpol = null
        } else {
          _tmpMDominentpol = _cursor.getString(_cursorIndexOfMDominentpol)
        }
        _result.dominentpol = _tmpMDominentpol
        val _tmpMIdx: String?
        if (_cursor.isNull(_cursorIndexOfMIdx)) {
          _tmpMIdx = null
        } else {
          _tmpMIdx = _cursor.getString(_cursorIndexOfMIdx)
        }
        _result.idx = _tmpMIdx
        val _tmpMCo: String?
        if (_cursor.isNull(_cursorIndexOfMCo)) {
          _tmpMCo = null
        } else {
          _tmpMCo = _cursor.getString(_cursorIndexOfMCo)
        }
        _result.mCo = _tmpMCo
        val _tmpMHumidity: String?
        if (_cursor.isNull(_cursorIndexOfMHumidity)) {
          _tmpMHumidity = null
        } else {
          _tmpMHumidity = _cursor.getString(_cursorIndexOfMHumidity)
        }
        _result.mHumidity = _tmpMHumidity
        val _tmpMNo2: String?
        if (_cursor.isNull(_cursorIndexOfMNo2)) {
          _tmpMNo2 = null
        } else {
          _tmpMNo2 = _cursor.getString(_cursorIndexOfMNo2)
        }
        _result.mNo2 = _tmpMNo2
        val _tmpMO3: String?
        if (_cursor.isNull(_cursorIndexOfMO3)) {
          _tmpMO3 = null
        } else {
          _tmpMO3 = _cursor.getString(_cursorIndexOfMO3)
        }
        _result.mO3 = _tmpMO3
        val _tmpMPressure: String?
        if (_cursor.isNull(_cursorIndexOfMPressure)) {
          _tmpMPressure = null
        } else {
          _tmpMPressure = _cursor.getString(_cursorIndexOfMPressure)
        }
        _result.mPressure = _tmpMPressure
        val _tmpMPm25: String?
        if (_cursor.isNull(_cursorIndexOfMPm25)) {
          _tmpMPm25 = null
        } else {
          _tmpMPm25 = _cursor.getString(_cursorIndexOfMPm25)
        }
        _result.mPm25 = _tmpMPm25
        val _tmpMSo2: String?
        if (_cursor.isNull(_cursorIndexOfMSo2)) {
          _tmpMSo2 = null
        } else {
          _tmpMSo2 = _cursor.getString(_cursorIndexOfMSo2)
        }
        _result.mSo2 = _tmpMSo2
        val _tmpMTemp: String?
        if (_cursor.isNull(_cursorIndexOfMTemp)) {
          _tmpMTemp = null
        } else {
          _tmpMTemp = _cursor.getString(_cursorIndexOfMTemp)
        }
        _result.mTemp = _tmpMTemp
        val _tmpMWind: String?
        if (_cursor.isNull(_cursorIndexOfMWind)) {
          _tmpMWind = null
        } else {
          _tmpMWind = _cursor.getString(_cursorIndexOfMWind)
        }
        _result.mWind = _tmpMWind
        val _tmpMainAqiUs: String?
        if (_cursor.isNull(_cursorIndexOfMainAqiUs)) {
          _tmpMainAqiUs = null
        } else {
          _tmpMainAqiUs = _cursor.getString(_cursorIndexOfMainAqiUs)
        }
        _result.mainAqiUs = _tmpMainAqiUs
        val _tmpMainAQiCn: String?
        if (_cursor.isNull(_cursorIndexOfMainAQiCn)) {
          _tmpMainAQiCn = null
        } else {
          _tmpMainAQiCn = _cursor.getString(_cursorIndexOfMainAQiCn)
        }
        _result.mainAQiCn = _tmpMainAQiCn
        val _tmp_1: String?
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLocation)
        }
        // location goes through the same text-to-object step as city, using the location
        // converter.
        _result.location = __aQIDetailConverterLocationConverter.stringToSomeObjectList(_tmp_1)
        val _tmpMPm25Cn: String?
        if (_cursor.isNull(_cursorIndexOfMPm25Cn)) {
          _tmpMPm25Cn = null
        } else {
          _tmpMPm25Cn = _cursor.getString(_cursorIndexOfMPm25Cn)
        }
        _result.mPm25Cn = _tmpMPm25Cn
        val _tmpConcP25: String?
        if (_cursor.isNull(_cursorIndexOfConcP25)) {
          _tmpConcP25 = null
        } else {
          _tmpConcP25 = _cursor.getString(_cursorIndexOfConcP25)
        }
        _result.concP25 = _tmpConcP25
        val _tmpMPm10: String?
        if (_cursor.isNull(_cursorIndexOfMPm10)) {
          _tmpMPm10 = null
        } else {
          _tmpMPm10 = _cursor.getString(_cursorIndexOfMPm10)
        }
        _result.mPm10 = _tmpMPm10
        val _tmpMPm10Cn: String?
        if (_cursor.isNull(_cursorIndexOfMPm10Cn)) {
          _tmpMPm10Cn = null
        } else {
          _tmpMPm10Cn = _cursor.getString(_cursorIndexOfMPm10Cn)
        }
        _result.mPm10Cn = _tmpMPm10Cn
        val _tmpConcPm10: String?
        if (_cursor.isNull(_cursorIndexOfConcPm10)) {
          _tmpConcPm10 = null
        } else {
          _tmpConcPm10 = _cursor.getString(_cursorIndexOfConcPm10)
        }
        _result.concPm10 = _tmpConcPm10
        val _tmpMO32Cn: String?
        if (_cursor.isNull(_cursorIndexOfMO32Cn)) {
          _tmpMO32Cn = null
        } else {
          _tmpMO32Cn = _cursor.getString(_cursorIndexOfMO32Cn)
        }
        _result.mO32Cn = _tmpMO32Cn
        val _tmpConcO3: String?
        if (_cursor.isNull(_cursorIndexOfConcO3)) {
          _tmpConcO3 = null
        } else {
          _tmpConcO3 = _cursor.getString(_cursorIndexOfConcO3)
        }
        _result.concO3 = _tmpConcO3
        val _tmpMNo2Cn: String?
        if (_cursor.isNull(_cursorIndexOfMNo2Cn)) {
          _tmpMNo2Cn = null
        } else {
          _tmpMNo2Cn = _cursor.getString(_cursorIndexOfMNo2Cn)
        }
        _result.mNo2Cn = _tmpMNo2Cn
        val _tmpConcNo2: String?
        if (_cursor.isNull(_cursorIndexOfConcNo2)) {
          _tmpConcNo2 = null
        } else {
          _tmpConcNo2 = _cursor.getString(_cursorIndexOfConcNo2)
        }
        _result.concNo2 = _tmpConcNo2
        val _tmpMSo2Cn: String?
        if (_cursor.isNull(_cursorIndexOfMSo2Cn)) {
          _tmpMSo2Cn = null
        } else {
          _tmpMSo2Cn = _cursor.getString(_cursorIndexOfMSo2Cn)
        }
        _result.mSo2Cn = _tmpMSo2Cn
        val _tmpConcSo2: String?
        if (_cursor.isNull(_cursorIndexOfConcSo2)) {
          _tmpConcSo2 = null
        } else {
          _tmpConcSo2 = _cursor.getString(_cursorIndexOfConcSo2)
        }
        _result.concSo2 = _tmpConcSo2
        val _tmpMCoCn: String?
        if (_cursor.isNull(_cursorIndexOfMCoCn)) {
          _tmpMCoCn = null
        } else {
          _tmpMCoCn = _cursor.getString(_cursorIndexOfMCoCn)
        }
        _result.mCoCn = _tmpMCoCn
        val _tmpConcCo: String?
        if (_cursor.isNull(_cursorIndexOfConcCo)) {
          _tmpConcCo = null
        } else {
          _tmpConcCo = _cursor.getString(_cursorIndexOfConcCo)
        }
        _result.concCo = _tmpConcCo
        val _tmpMTempMin: String?
        if (_cursor.isNull(_cursorIndexOfMTempMin)) {
          _tmpMTempMin = null
        } else {
          _tmpMTempMin = _cursor.getString(_cursorIndexOfMTempMin)
        }
        _result.mTempMin = _tmpMTempMin
        val _tmpMWindDirection: String?
        if (_cursor.isNull(_cursorIndexOfMWindDirection)) {
          _tmpMWindDirection = null
        } else {
          _tmpMWindDirection = _cursor.getString(_cursorIndexOfMWindDirection)
        }
        _result.mWindDirection = _tmpMWindDirection
        val _tmpTimeString: String?
        if (_cursor.isNull(_cursorIndexOfTimeString)) {
          _tmpTimeString = null
        } else {
          _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString)
        }
        _result.timeString = _tmpTimeString
        val _tmpName: String?
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName)
        }
        _result.name = _tmpName
        val _tmpRawCity: String?
        if (_cursor.isNull(_cursorIndexOfRawCity)) {
          _tmpRawCity = null
        } else {
          _tmpRawCity = _cursor.getString(_cursorIndexOfRawCity)
        }
        _result.rawCity = _tmpRawCity
        val _tmpState: String?
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState)
        }
        _result.state = _tmpState
        val _tmpCountry: String?
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry)
        }
        _result.country = _tmpCountry
        val _tmpUpdatedTime: Long
        // updatedTime is read as a long with no isNull check, unlike the text columns.
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime)
        _result.updatedTime = _tmpUpdatedTime
      } else {
        _result = null
      }
      // Returned from inside try, so the finally block still closes the cursor and releases the
      // statement before the caller gets the value.
      return _result
    } finally {
      // In finally so this happens on every path, including a failed column lookup or a converter
      // error; the cursor is closed before the statement goes back to the pool.
      _cursor.close()
      // Returns the query object to the pool; _statement must not be used after this point.
      _statement.release()
    }
  }
}
