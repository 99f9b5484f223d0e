package app.weatherapi;

import app.weather3.SearchMode;

import com.obralix.norterio.models.search.AddressComponent;

import java.util.ArrayList;

/** Hears the results of an address search for a query, or that it found nothing (also on error). */
public interface WeatherApiClient {
    void onResults(String query, ArrayList<AddressComponent> results, SearchMode mode);

    void onNoResults(String query, SearchMode mode);
}
