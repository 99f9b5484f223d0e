/*
 * One class that serves three listener roles over a single owner held as Object. Each entry point
 * casts the owner to the type it needs: HttpClientFactory for accept, ManageLocationFragment for
 * onRefresh and LastKnownLocationCallback for onSuccess. An instance therefore works only through
 * the role that matches its owner.
 */
package app.location2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obralix.weather.BaseApplication;

import app.lifecycle.HttpClientFactory;
import app.locations.LocationsViewModel;
import app.locations.ManageLocationFragment;

public final class WeatherRefreshHandler implements com.google.android.gms.tasks.OnSuccessListener, io.reactivex.functions.Consumer, SwipeRefreshLayout.OnRefreshListener {
    public final Object owner;

    public WeatherRefreshHandler(Object owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object result) {
        BaseApplication weatherApp = BaseApplication.instance;
        ((HttpClientFactory) this.owner).invoke(result);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh that arrives before the fragment's viewModel is set does nothing.
        LocationsViewModel locationsViewModel = ((ManageLocationFragment) this.owner).viewModel;
        if (locationsViewModel != null) {
            locationsViewModel.refreshAddresses();
        }
    }

    @Override
    public void onSuccess(Object result) {
        ((LastKnownLocationCallback) this.owner).invoke(result);
    }
}
