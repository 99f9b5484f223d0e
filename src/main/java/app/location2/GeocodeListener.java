/*
 * Hands a reverse-geocoding reply to its LocationDetector. A place goes to saveDetectedPlace, and
 * an error goes to the detector's static resolveAddress with a fixed reason text.
 */
package app.location2;

import com.obralix.norterio.models.GeoPlace;

import app.weatherapi.GeoPlaceCallback;

public final class GeocodeListener implements GeoPlaceCallback.Listener {
    public final LocationDetector owner;

    public GeocodeListener(LocationDetector locationDetector) {
        this.owner = locationDetector;
    }

    @Override
    public final void onGeoPlace(GeoPlace geoPlace) {
        this.owner.saveDetectedPlace(geoPlace);
    }

    @Override
    public final void onError() {
        LocationDetector.resolveAddress(this.owner, "[API] Get location info from lat-lng failed");
    }
}
