/*
 * Handles the reply of an IP-based location lookup for a LocationDetector. The reply is parsed and
 * saved as an address. On success the detector's timeout is removed, detection is marked finished
 * and the callback gets the saved id. Any gap on the way is reported through onLocationFailed: no
 * context, an unparseable reply, no repository, or a save that returns null.
 */
package app.location2;

import android.content.Context;

import app.location.LocationHelper;
import app.norterio.NorteRioManager;
import app.repository.AddressRepository;
import com.obralix.norterio.models.Address;
import locationapi.IpLocationCallback;

public final class IpLocationListener implements IpLocationCallback {
    public final LocationDetector owner;
    public final String tag;

    public IpLocationListener(LocationDetector locationDetector, String tag) {
        this.owner = locationDetector;
        this.tag = tag;
    }

    @Override
    public final void onLocationFound(long requestId, String response) {
        // The IP-lookup answer becomes the current-location address; an answer without
        // coordinates counts as a failure.
        Context context = this.owner.getContext();
        Address place = LocationHelper.parseAddress(response);
        AddressRepository repository = context != null ? NorteRioManager.getInstance().getDao(context) : null;
        // Both true flags are passed through unchanged. A null from saveLocation takes the same
        // failure path as a parse failure.
        Address address = place == null || repository == null ? null : repository.saveLocation(place.getAddressName(),
                place.getCity(), place.getCountry(), place.getCountry_code(), place.getTimezone(),
                place.getLatitude(), place.getLongitude(), true, true);
        if (address == null) {
            onLocationFailed(response);
            return;
        }
        LocationHelper.saveLastLocation(context, place.getLatitude(), place.getLongitude());
        // Removes the detector's pending timeoutTask before detection is cleared, so that task
        // does not run after this success.
        this.owner.mainHandler.removeCallbacks(this.owner.timeoutTask);
        this.owner.setDetecting(false);
        LocationCallback callback = this.owner.getCallback();
        if (callback != null) {
            callback.onLocationDetected(address.getId());
        }
    }

    @Override
    public final void onLocationFailed(String ipAddress) {
        // The value received as ipAddress is not used here; only the tag and a fixed text reach
        // onDetectError.
        this.owner.onDetectError(this.tag + "[API] Get location by IP failed");
    }
}
