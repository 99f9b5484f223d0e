/*
 * Ends the worker's wait for a location. On failure or timeout the callback unregisters itself
 * from the worker's detector and, if the continuation is still active, resumes it with an Address.
 * Failure resumes with the fallback Address. Timeout first tries the repository's current address
 * when current location is enabled, and falls back only when that is null. Unregistering comes
 * first in both paths, so the detector is detached before the coroutine resumes.
 */
package app.weather.warning;

import com.obralix.weather.data.local.preference.PreferencesHelper;
import com.obralix.weather.helper.weatherwarning.BadWeatherWarningNotificationWorker;
import com.obralix.norterio.models.Address;
import app.location2.LocationCallback;
import app.location2.LocationDetector;
import app.repository.AddressRepository;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.Result;

/**
 * Hears the worker's location detection: the fields are the worker, the continuation and the
 * fallback Address.
 */
public final class WarningLocationCallback implements LocationCallback {
    public final Object first;
    public final Object second;
    public final Object third;

    public WarningLocationCallback(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // app.location2.LocationCallback
    public final void onFailure() {
        ((LocationDetector) ((BadWeatherWarningNotificationWorker) this.first).locationDetectorLazy.getValue()).unregisterCallback(this);
        CancellableContinuation cancellableContinuation = (CancellableContinuation) this.second;
        // Resuming a continuation that was already resumed throws, so an inactive one is left
        // alone.
        if (cancellableContinuation.isActive()) {
            Result.Companion companion = Result.Companion;
            cancellableContinuation.resumeWith((Address) this.third);
        }
    }

    @Override // app.location2.LocationCallback
    public final void onTimeout(long j) {
        AddressRepository addressRepository;
        BadWeatherWarningNotificationWorker badWeatherWarningNotificationWorker = (BadWeatherWarningNotificationWorker) this.first;
        ((LocationDetector) badWeatherWarningNotificationWorker.locationDetectorLazy.getValue()).unregisterCallback(this);
        Address address = null;
        // The current address is read only when the preference enables current location and the
        // repository is not null; otherwise address stays null and the fallback Address is used.
        if (((PreferencesHelper) badWeatherWarningNotificationWorker.preferencesLazy.getValue()).isCurrentLocationEnable() && (addressRepository = (AddressRepository) badWeatherWarningNotificationWorker.addressRepositoryLazy.getValue()) != null) {
            address = addressRepository.getCurrentAddress();
        }
        CancellableContinuation cancellableContinuation = (CancellableContinuation) this.second;
        if (cancellableContinuation.isActive()) {
            Result.Companion companion = Result.Companion;
            if (address == null) {
                address = (Address) this.third;
            }
            cancellableContinuation.resumeWith(address);
        }
    }
}
