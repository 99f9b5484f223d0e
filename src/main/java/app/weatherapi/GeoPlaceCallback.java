package app.weatherapi;

import com.obralix.norterio.models.GeoPlace;

/** Receives the raw reverse-geocoding answer of the proxy. */
public interface GeoPlaceCallback {
    void onResponse(String response);

    void onFailure();

    /** Hears the place resolved from a coordinate, or that none was found. */
    interface Listener {
        void onGeoPlace(GeoPlace place);

        void onError();
    }
}
