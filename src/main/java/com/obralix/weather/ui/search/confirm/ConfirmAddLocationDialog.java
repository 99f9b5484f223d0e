/*
 * Shows a non-cancelable dialog that previews weather for an address and lets the user either
 * confirm or discard it. show registers for network changes, starts a weather load with this
 * object as its listener, and displays the dialog. A successful load triggers a repository read
 * whose results pass through AtomicReferences to showWeather, which binds the current and hourly
 * views. A failed load sets loadFailed, and a later reconnect retries the load. Add and Cancel
 * update the repository through NetworkActions and then close the dialog.
 */
package com.obralix.weather.ui.search.confirm;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import helpers.DialogHelper;
import bd.NetworkActions;
import app.extensions.ViewExtKt;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obralix.weather.ui.dialogs.BaseDialog;
import com.obralix.weather.ui.home.sub_view.CurrentlyView;
import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.weather.Currently;
import com.obralix.norterio.models.weather.WeatherEntity;

import res.AppStrings;

import fd.RepositoryProvider;

import gd.WeatherRepository;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kd.LoadCallbacks;
import kd.WeatherLoadListener;

import na.ConfirmLocationBinding;

import nd.Logger;

import app.state.AnalyticsHelper;
import app.analytics.AnalyticsEvent;

import pc.WeatherLoader;

import pf.ActionCallback;

import q9.AdManager;

import app.icons.WeatherIconMapper;

import zc.DateFormatter;
import zc.LocationStore;

public final class ConfirmAddLocationDialog extends BaseDialog
        implements WeatherLoadListener, NetworkUtils.OnNetworkStatusChangedListener {

    private final Address address;
    private final ConfirmLocationBinding binding;
    private WeatherRepository repository;

    private WeatherEntity weatherEntity;
    /**
     * Set in onWeatherError and cleared in onWeatherLoaded, this flag decides whether onConnected
     * retries the load.
     */
    private boolean loadFailed;

    public ConfirmAddLocationDialog(FragmentActivity activity, @NonNull Address address) {
        super(activity);
        this.address = address;
        binding = ConfirmLocationBinding.inflate(activity.getLayoutInflater());
        repository = RepositoryProvider.getInstance().getRepository(activity.getApplicationContext());
    }

    private void updateWeatherStatus(String weatherIcon, int time) {
        // The hour is taken from the current time formatted with the location offset as "HH" and
        // then parsed, for example "07" becomes 7.
        binding.weatherStatusView.setWeatherStatus(
                WeatherIconMapper.getStatus(WeatherIconMapper.INSTANCE,
                        weatherIcon,
                        Integer.parseInt(DateFormatter.INSTANCE.format(System.currentTimeMillis(), time, "HH")),
                        false)
        );
    }

    public void show(ActionCallback callback) {
        NetworkUtils.registerNetworkStatusChangedListener(this);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Dialog lDialog = new Dialog(activity);
        // Not cancelable, so the dialog only closes through the Add or Cancel buttons.
        lDialog.setCancelable(false);
        DialogHelper.setupWindow(lDialog, 0, 0);
        lDialog.setContentView(binding.getRoot());

        // Load weather data for address
        Context context = binding.getRoot().getContext();
        // Results come back through onWeatherLoaded, onWeatherError and onLoading on this object.
        WeatherLoader.INSTANCE.load(context, address, this);
        binding.hourlyView.setLoadingViewVisible(true);

        // Bind buttons actions
        binding.btnAdd.setOnClickListener(v -> onAddClicked(lDialog, this, callback, v));
        binding.btnCancel.setOnClickListener(v -> onCancelClicked(lDialog, this, v));
        binding.tvAddressName.setText(address.getAddressName());

        // Adjust dialog size
        ViewGroup.LayoutParams layoutParams = binding.layoutContent.getLayoutParams();
        if (layoutParams != null) {
            // For a 1080x2400 screen this gives 1060 wide and 2400 - 480 = 1920 tall, which is
            // four fifths of the height.
            layoutParams.width = ScreenUtils.getScreenWidth() - 20;
            layoutParams.height = ScreenUtils.getScreenHeight() - (ScreenUtils.getScreenHeight() / 5);
            binding.layoutContent.setLayoutParams(layoutParams);
        }

        AdManager.getInstance().showBanner(binding.adContainer);
        // The dialog is stored on the base class first and read back, so it is shown only if the
        // base class kept it.
        setDialog(lDialog);
        Dialog dialog = getDialog();
        if (dialog != null) {
            DialogHelper.showSafely(dialog, activity);
        }
    }


    @Override
    public void onWeatherLoaded(String s, long l) {
        if (binding == null || binding.tvEmpty == null) {
            return;
        }
        // Clearing the flag stops onConnected from starting a second load.
        loadFailed = false;
        ViewExtKt.setGone(binding.tvEmpty);
        loadWeatherData();
    }

    @Override
    public void onWeatherError(String s, long l) {
        // The hourly spinner is turned off as well, so the empty text stands alone until a
        // reconnect retries the load.
        loadFailed = true;
        ViewExtKt.setVisible(binding.tvEmpty);
        ViewExtKt.setGone(binding.pgLoading);
        binding.hourlyView.setLoadingViewVisible(false);
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // Load data again if error
        if (loadFailed && getActivity() != null) {
            WeatherLoader.INSTANCE.load(getActivity(), address, this);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Unregisters only when the listener is still present, since show registered it.
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(this)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(this);
        }
    }

    @Override
    public void onLoading(long l) {
        LoadCallbacks.onLoading(this, l);
    }

    @Override
    public void onDisconnected() {
    }

    private void loadWeatherData() {
        ViewExtKt.setGone(binding.pgLoading);
        // The lambdas cannot assign captured locals, so these holders carry what loadData finds
        // over to showWeather.
        AtomicReference<List> hourlyRef = new AtomicReference<>();
        AtomicReference<Currently> currentlyRef = new AtomicReference<>();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            NetworkActions.runAsync(
                    activity,
                    () -> loadData(this, hourlyRef, currentlyRef),
                    () -> showWeather(currentlyRef, hourlyRef, binding, this)
            );
        }
    }


    private static void onAddClicked(Dialog dialog, ConfirmAddLocationDialog owner, ActionCallback callback, View view) {
        AnalyticsHelper.logEvent(AnalyticsEvent.ADD, null);

        Context context = dialog.getContext();
        // The toast, dismissal and callback run only through onAddFinished, as the second action,
        // after addLocation.
        NetworkActions.runAsync(
                context,
                () -> addLocation(owner),
                () -> onAddFinished(dialog, callback)
        );

    }

    private static void addLocation(ConfirmAddLocationDialog owner) {
        // The address is confirmed in the repository before LocationStore is told about the same
        // id.
        owner.repository.confirmAddress(owner.address.getId());
        LocationStore.INSTANCE.onAddressAdded(owner.address.getId());
    }

    private static void onAddFinished(Dialog dialog, ActionCallback callback) {
        ToastUtils.showShort(AppStrings.locationAdded);
        dialog.dismiss();
        if (callback != null) {
            callback.onAction();
        }
    }

    private static void onCancelClicked(Dialog dialog, ConfirmAddLocationDialog owner, View view) {
        AnalyticsHelper.logEvent(AnalyticsEvent.CANCEL, null);

        Context context = dialog.getContext();
        // No follow-up action is passed, and the dialog is dismissed right away without waiting
        // for the removal.
        NetworkActions.runAsyncQuietly(
                context,
                () -> discardLocation(owner),
                null
        );

        dialog.dismiss();
    }

    private static void discardLocation(ConfirmAddLocationDialog owner) {
        owner.repository.removeAddress(owner.address, false);
    }


    private static void loadData(ConfirmAddLocationDialog owner,
                                 AtomicReference<List> hourlyRef,
                                 AtomicReference<Currently> currentlyRef) {
        // The entity is stored on the dialog because showWeather reads its day data and offset
        // later.
        owner.weatherEntity = owner.repository.getWeather(owner.address.getId());
        if (owner.weatherEntity == null) {
            // A missing entity is reported through the same error path as a failed load, which
            // shows the empty text and arms the reconnect retry.
            owner.onWeatherError("Get weather info error", owner.address.getId());
        } else {
            Logger.debug("Get Weather data success");
            WeatherEntity entity = owner.weatherEntity;
            if (entity != null) {
                hourlyRef.set(owner.weatherEntity.getHourly().getData());
                currentlyRef.set(owner.weatherEntity.getCurrently());
            }
        }
    }

    private static void showWeather(AtomicReference<Currently> currentlyRef,
                                    AtomicReference<List> hourlyRef,
                                    ConfirmLocationBinding binding,
                                    ConfirmAddLocationDialog owner) {

        if (currentlyRef.get() != null) {
            CurrentlyView currentlyView = binding.currentlyView;
            ViewExtKt.setGone(currentlyView.getWeatherWarningView());
            ViewExtKt.setVisible(currentlyView);
            // The current conditions view is shown and bound only when current data exists,
            // together with the hourly view and the weather status.
            currentlyView.bind(currentlyRef.get(), owner.weatherEntity.getDataDay());
            owner.updateWeatherStatus(currentlyRef.get().getIcon(), owner.weatherEntity.getOffsetMillis());
            ViewExtKt.setVisible(binding.hourlyView);
        }

        // Hourly rows are bound separately, so hourly data can be set even when current conditions
        // are missing.
        if (hourlyRef.get() != null) {
            binding.hourlyView.setHourlyData(
                    hourlyRef.get(),
                    owner.weatherEntity.getOffsetMillis(),
                    owner.getActivity().getLifecycle()
            );
        }
    }

}
