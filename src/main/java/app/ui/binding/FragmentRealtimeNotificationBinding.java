/*
 * Binds the real-time notification screen. inflate builds the layout and passes its root to bind,
 * which finds nine required children by ID in a fixed order and stores them through a private
 * constructor. A missing child ends bind with a NullPointerException naming the first absent ID,
 * so a returned binding never holds a null view. Besides the descriptive fields, ten alias fields
 * point at the same nine view objects, so callers can use either name for one widget.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;
import com.obralix.weather.ui.custom.ItemWeatherWarningIndicator;
import com.obralix.weather.ui.notification.ItemNotificationSetting;

public final class FragmentRealtimeNotificationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final SwitchCompat masterToggle;

    @NonNull
    public final ItemNotificationSetting locationItem;

    @NonNull
    public final ItemWeatherWarningIndicator rainItem;

    @NonNull
    public final ItemWeatherWarningIndicator sunriseItem;

    @NonNull
    public final ItemWeatherWarningIndicator sunsetItem;

    @NonNull
    public final ItemWeatherWarningIndicator uvItem;

    @NonNull
    public final ItemWeatherWarningIndicator airQualityItem;

    @NonNull
    public final ItemWeatherWarningIndicator visibilityItem;

    /** The same view as airQualityItem, under the name other callers read. */
    @NonNull
    public final ItemWeatherWarningIndicator b;

    /** The same view as rainItem, under the name other callers read. */
    @NonNull
    public final ItemWeatherWarningIndicator c;

    /** The same view as sunriseItem, under the name other callers read. */
    @NonNull
    public final ItemWeatherWarningIndicator d;

    /** The same view as sunsetItem, under the name other callers read. */
    @NonNull
    public final ItemWeatherWarningIndicator e;

    /** The same view as uvItem, under the name other callers read. */
    @NonNull
    public final ItemWeatherWarningIndicator f;

    /** The same view as visibilityItem, under the name other callers read. */
    @NonNull
    public final ItemWeatherWarningIndicator g;

    /** The same view as locationItem, under the name other callers read. */
    @NonNull
    public final ItemNotificationSetting h;

    /** The same view as masterToggle, under the name other callers read. */
    @NonNull
    public final SwitchCompat i;

    /** The same view as toolbar, under the name other callers read. */
    @NonNull
    public final Toolbar j;

    /** The same view as rainItem, under the name other callers read. */
    @NonNull
    public final ItemWeatherWarningIndicator rainProbabilityItem;

    /**
     * The constructor is private, so instances come only from bind, which has already checked that
     * each argument is non-null.
     */
    private FragmentRealtimeNotificationBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull SwitchCompat masterToggle, @NonNull ItemNotificationSetting locationItem, @NonNull ItemWeatherWarningIndicator rainItem, @NonNull ItemWeatherWarningIndicator sunriseItem, @NonNull ItemWeatherWarningIndicator sunsetItem, @NonNull ItemWeatherWarningIndicator uvItem, @NonNull ItemWeatherWarningIndicator airQualityItem, @NonNull ItemWeatherWarningIndicator visibilityItem) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.masterToggle = masterToggle;
        this.locationItem = locationItem;
        this.rainItem = rainItem;
        this.sunriseItem = sunriseItem;
        this.sunsetItem = sunsetItem;
        this.uvItem = uvItem;
        this.airQualityItem = airQualityItem;
        this.visibilityItem = visibilityItem;
        // Aliases are filled from the constructor arguments, not from fresh lookups, so each is
        // identical to its descriptive twin. rainItem is reachable by three names (rainItem, c,
        // rainProbabilityItem); every other view has exactly two.
        this.b = airQualityItem;
        this.c = rainItem;
        this.d = sunriseItem;
        this.e = sunsetItem;
        this.f = uvItem;
        this.g = visibilityItem;
        this.h = locationItem;
        this.i = masterToggle;
        this.j = toolbar;
        this.rainProbabilityItem = rainItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRealtimeNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // This convenience overload has no parent and attaches nothing, leaving the caller to add
        // getRoot() wherever it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRealtimeNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is never delegated to the inflater. A non-null parent only lends layout
        // parameters, and a true attachToParent with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.fragment_realtime_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRealtimeNotificationBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set to the missing ID. Lookups search only
        // below rootView, not rootView itself.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The order of lookups decides which ID the error names. With both master_toggle and
            // rain_item absent, bind stops at master_toggle and reports only that one.
            id = R.id.master_toggle;
            SwitchCompat masterToggle = ViewBindings.findChildViewById(rootView, id);
            if (masterToggle == null) {
                break missingId;
            }
            id = R.id.location_item;
            ItemNotificationSetting locationItem = ViewBindings.findChildViewById(rootView, id);
            if (locationItem == null) {
                break missingId;
            }
            id = R.id.rain_item;
            ItemWeatherWarningIndicator rainItem = ViewBindings.findChildViewById(rootView, id);
            if (rainItem == null) {
                break missingId;
            }
            id = R.id.sunrise_item;
            ItemWeatherWarningIndicator sunriseItem = ViewBindings.findChildViewById(rootView, id);
            if (sunriseItem == null) {
                break missingId;
            }
            id = R.id.sunset_item;
            ItemWeatherWarningIndicator sunsetItem = ViewBindings.findChildViewById(rootView, id);
            if (sunsetItem == null) {
                break missingId;
            }
            id = R.id.uv_item;
            ItemWeatherWarningIndicator uvItem = ViewBindings.findChildViewById(rootView, id);
            if (uvItem == null) {
                break missingId;
            }
            id = R.id.air_quality_item;
            ItemWeatherWarningIndicator airQualityItem = ViewBindings.findChildViewById(rootView, id);
            if (airQualityItem == null) {
                break missingId;
            }
            id = R.id.visibility_item;
            ItemWeatherWarningIndicator visibilityItem = ViewBindings.findChildViewById(rootView, id);
            if (visibilityItem == null) {
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout; otherwise a
            // ClassCastException is thrown here instead of the missing-view error.
            return new FragmentRealtimeNotificationBinding((LinearLayout) rootView, toolbar, masterToggle, locationItem, rainItem, sunriseItem, sunsetItem, uvItem, airQualityItem, visibilityItem);
        }
        // Only a break reaches this point. The resource name is resolved from the last ID
        // attempted, which is the first one that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
