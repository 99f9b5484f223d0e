/*
 * Declares storing an AQIForeCast record and looking one up by its string id.
 */
package app.aqi.dao;

import com.weather.airquality.models.aqi.forecast.AQIForeCast;

public interface AqiForeCastDao {

    void insert(AQIForeCast data);

    AQIForeCast findById(String id);
}
