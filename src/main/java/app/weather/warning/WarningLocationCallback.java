package app.weather.warning;

import android.content.IntentFilter;

import com.obralix.weather.data.local.preference.PreferencesHelper;
import com.obralix.weather.helper.weatherwarning.BadWeatherWarningNotificationWorker;
import com.obralix.norterio.models.Address;
import app.common.ResultCallbackAdapter;
import app.listeners.WearableListener;
import app.location2.LocationCallback;
import app.location2.LocationDetector;
import app.repository.AddressRepository;
import app.tasks.ResponseHolder;
import app.wearable.ListenerRequest;
import app.wearable.WearableClient;
import jobs.CancellableContinuation;
import results.Result;

/**
 * The three fields mean different things per role. As a LocationCallback: worker, continuation and
 * fallback Address. For accept(): WearableListener, listener key and IntentFilter array.
 */
public final class WarningLocationCallback implements LocationCallback, com.google.android.gms.common.api.internal.p_2 {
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
        if (cancellableContinuation.isActive()) {
            Result.Companion companion = Result.Companion;
            // On failure the fallback address is used as is, and it may be null.
            cancellableContinuation.resumeWith((Address) this.third);
        }
    }

    @Override // app.location2.LocationCallback
    public final void onTimeout(long j) {
        AddressRepository addressRepository;
        BadWeatherWarningNotificationWorker badWeatherWarningNotificationWorker = (BadWeatherWarningNotificationWorker) this.first;
        ((LocationDetector) badWeatherWarningNotificationWorker.locationDetectorLazy.getValue()).unregisterCallback(this);
        Address address = null;
        // On timeout the repository's current address is preferred, but only when current location
        // is enabled. If it is disabled, there is no repository, or the address is null, the
        // fallback is used.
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

    @Override // com.google.android.gms.common.api.internal.p_2
    public final void accept(Object obj, Object obj2) {
        WearableClient wearableClient = (WearableClient) obj;
        ResponseHolder responseHolder = (ResponseHolder) obj2;
        ResultCallbackAdapter resultCallbackAdapter = new ResultCallbackAdapter(responseHolder);
        // getClass() here only makes a null client fail at once with NullPointerException.
        wearableClient.getClass();
        ListenerRequest listenerRequest = new ListenerRequest((IntentFilter[]) this.third);
        listenerRequest.listenerKey = (com.google.android.gms.common.api.internal.j_2) this.second;
        WearableListener wearableListener = (WearableListener) this.first;
        wearableClient.listeners.addListener(wearableClient, resultCallbackAdapter, wearableListener, listenerRequest);
    }
}
