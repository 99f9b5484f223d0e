/*
 * Declares storing an AQIDetail record and looking one up by its string id.
 */
package app.aqi.dao;

import com.weather.airquality.models.aqi.detail.AQIDetail;

public interface AqiDetailDao {

    void insert(AQIDetail data);

    AQIDetail findById(String id);
}
