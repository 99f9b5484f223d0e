/*
 * Forecast listener that turns the end of a forecast request into the result of a waiting
 * coroutine. On success and on failure alike, it loads the WeatherEntity for the reported address
 * id from the worker's repository and resumes the continuation with it. The entity is null when
 * the repository is null, and onStart does nothing.
 */
package app.weather.warning;

import com.obralix.weather.helper.weatherwarning.BadWeatherWarningNotificationWorker;
import com.obralix.norterio.models.weather.WeatherEntity;
import app.weatherapi.ForecastListener;
import app.repository.AddressRepository;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.Result;

public final class WarningLocationListener implements ForecastListener {
    public final CancellableContinuation continuation;
    public final BadWeatherWarningNotificationWorker worker;

    public WarningLocationListener(CancellableContinuation cancellableContinuation, BadWeatherWarningNotificationWorker worker) {
        this.continuation = cancellableContinuation;
        this.worker = worker;
    }

    @Override // app.weather3.ForecastListener
    public void onSuccess(long addressId, String provider) {
        WeatherEntity weatherEntity;
        CancellableContinuation cancellableContinuation = this.continuation;
        // Only an active continuation is resumed, so a later callback or one after cancellation is
        // dropped instead of resuming twice.
        if (cancellableContinuation.isActive()) {
            AddressRepository addressRepo = (AddressRepository) this.worker.addressRepositoryLazy.getValue();
            if (addressRepo != null) {
                weatherEntity = addressRepo.getWeatherById(addressId);
            } else {
                weatherEntity = null;
            }
            Result.Companion companion = Result.Companion;
            cancellableContinuation.resumeWith(weatherEntity);
        }
    }

    @Override // app.weather3.ForecastListener
    public void onFailure(long addressId, String provider) {
        WeatherEntity weatherEntity;
        CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation.isActive()) {
            AddressRepository addressRepo = (AddressRepository) this.worker.addressRepositoryLazy.getValue();
            if (addressRepo != null) {
                weatherEntity = addressRepo.getWeatherById(addressId);
            } else {
                weatherEntity = null;
            }
            Result.Companion companion = Result.Companion;
            cancellableContinuation.resumeWith(weatherEntity);
        }
    }

    @Override // app.weather3.ForecastListener
    public void onStart(long addressId) {
    }
}
