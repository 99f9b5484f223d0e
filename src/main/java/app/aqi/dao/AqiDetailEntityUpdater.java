package app.aqi.dao;

import androidx.annotation.NonNull;

import com.weather.airquality.models.aqi.detail.AQIDetail;

import P0.d_2;
import P0.h_2;

/**
 * Rewrites every column of one AQIDetail row, located by its current id.
 */
public final class AqiDetailEntityUpdater extends d_2<AQIDetail> {
    @Override
    @NonNull
    public final String c() {
        // There are 40 placeholders: 39 SET columns in this order, then the WHERE id. Because id
        // is also in SET, the row's key can change. OR ABORT stops this statement on a constraint
        // conflict.
        return "UPDATE OR ABORT `AQIDetail` SET `id` = ?,`mAqi` = ?,`aqiCN` = ?,`mCity` = ?,`mDominentpol` = ?,`mIdx` = ?,`mCo` = ?,`mHumidity` = ?,`mNo2` = ?,`mO3` = ?,`mPressure` = ?,`mPm25` = ?,`mSo2` = ?,`mTemp` = ?,`mWind` = ?,`mainAqiUs` = ?,`mainAQiCn` = ?,`location` = ?,`mPm25Cn` = ?,`concP25` = ?,`mPm10` = ?,`mPm10Cn` = ?,`concPm10` = ?,`mO32Cn` = ?,`concO3` = ?,`mNo2Cn` = ?,`concNo2` = ?,`mSo2Cn` = ?,`concSo2` = ?,`mCoCn` = ?,`concCo` = ?,`mTempMin` = ?,`mWindDirection` = ?,`timeString` = ?,`name` = ?,`rawCity` = ?,`state` = ?,`country` = ?,`updatedTime` = ? WHERE `id` = ?";
    }

    public AqiDetailEntityUpdater(h_2 roomDatabase) {
        super(roomDatabase);
    }
}
