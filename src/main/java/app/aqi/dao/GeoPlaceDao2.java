/*
 * Declares storing a GeoPlace record through a single insert call.
 */
package app.aqi.dao;

import com.weather.airquality.models.address_info.GeoPlace;

public interface GeoPlaceDao2 {
    void insert(GeoPlace geoPlace);
}
