/*
 * Lets Room write one AQIDetail as a table row. createQuery supplies the statement, and bind fills
 * its placeholders from the entity, turning the city and location lists into text with the
 * converters the DAO holds. bindColumns takes the converters as arguments, so it can run without
 * an adapter instance.
 */
package app.aqi.dao

import com.weather.airquality.database.AppDatabase_Impl
import com.weather.airquality.models.aqi.detail.AQIDetail
import com.weather.airquality.models.aqi.detail.CityConverter
import com.weather.airquality.models.aqi.detail.LocationConverter

/** Writes an AQIDetail row; the city and location columns go through the DAO's converters. */
class AQIDetailInsertAdapter(
  val dao: AqiDetailDaoImpl,
  database: AppDatabase_Impl,
) : androidx.room.EntityInsertionAdapter<AQIDetail>(database) {
  /**
   * Because of OR REPLACE, a row whose id already exists is replaced instead of the insert
   * failing. The 39 placeholders must follow the same column order that bindColumns binds.
   */
  public override fun createQuery(): String = "INSERT OR REPLACE INTO `AQIDetail` (`id`,`mAqi`,`aqiCN`,`mCity`,`mDominentpol`,`mIdx`,`mCo`,`mHumidity`,`mNo2`,`mO3`,`mPressure`,`mPm25`,`mSo2`,`mTemp`,`mWind`,`mainAqiUs`,`mainAQiCn`,`location`,`mPm25Cn`,`concP25`,`mPm10`,`mPm10Cn`,`concPm10`,`mO32Cn`,`concO3`,`mNo2Cn`,`concNo2`,`mSo2Cn`,`concSo2`,`mCoCn`,`concCo`,`mTempMin`,`mWindDirection`,`timeString`,`name`,`rawCity`,`state`,`country`,`updatedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Uses the converter instances held by the DAO instead of creating new ones.
   */
  public override fun bind(stmt: androidx.sqlite.db.SupportSQLiteStatement, value: AQIDetail) =
    bindColumns(stmt, value, dao.__aQIDetailConverterCityConverter, dao.__aQIDetailConverterLocationConverter)

  companion object {
    /** Binds the 39 columns, id first and updatedTime last, as the insert and update statements list them. */
    @JvmStatic
    fun bindColumns(
      stmt: androidx.sqlite.db.SupportSQLiteStatement, value: AQIDetail,
      cityConverter: CityConverter, locationConverter: LocationConverter
    ) {
      stmt.bindString(1, value.id)
      // The array order is the column order from mAqi to country, with element i going to
      // placeholder i + 2. For example, the converted city is element 2 and lands in placeholder
      // 4, `mCity`. Adding or moving a field shifts every later column.
      val texts = arrayOf(
        value.aqi, value.aqiCN, cityConverter.someObjectListToString(value.city),
        value.dominentpol, value.idx, value.mCo, value.mHumidity, value.mNo2, value.mO3, value.mPressure,
        value.mPm25, value.mSo2, value.mTemp, value.mWind, value.mainAqiUs, value.mainAQiCn,
        locationConverter.someObjectListToString(value.location),
        value.mPm25Cn, value.concP25, value.mPm10, value.mPm10Cn, value.concPm10, value.mO32Cn, value.concO3,
        value.mNo2Cn, value.concNo2, value.mSo2Cn, value.concSo2, value.mCoCn, value.concCo, value.mTempMin,
        value.mWindDirection, value.timeString, value.name, value.rawCity, value.state, value.country
      )
      // Columns 2 to 38; a null value is bound as NULL.
      texts.forEachIndexed { index, text ->
        if (text == null) stmt.bindNull(index + 2) else stmt.bindString(index + 2, text)
      }
      // updatedTime is the only numeric column; it is bound as a long after the 37 text columns.
      stmt.bindLong(39, value.updatedTime)
    }
  }
}
