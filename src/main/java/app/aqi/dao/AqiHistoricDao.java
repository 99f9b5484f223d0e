/*
 * Declares storing an AQIHistoric record and looking one up by its string id.
 */
package app.aqi.dao;

import com.weather.airquality.models.aqi.historic.AQIHistoric;

public interface AqiHistoricDao {

    void insert(AQIHistoric data);

    AQIHistoric findById(String id);
}
