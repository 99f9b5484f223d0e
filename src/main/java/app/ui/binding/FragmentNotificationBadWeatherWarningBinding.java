/*
 * Connects the bad-weather warning screen's inflated layout to typed fields. inflate builds the
 * view tree and hands its root to bind, which looks up six required children by ID and passes them
 * to a private constructor. If a child is missing, bind stops with an exception naming the first
 * absent ID, so a returned binding holds every view. Three extra fields repeat references already
 * stored under other names, and because all fields are final they keep pointing at the same views
 * for the binding's life.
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

public final class FragmentNotificationBadWeatherWarningBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final SwitchCompat switchWarning;

    @NonNull
    public final ItemWeatherWarningIndicator rainIndicator;

    @NonNull
    public final ItemWeatherWarningIndicator uvIndicator;

    @NonNull
    public final ItemWeatherWarningIndicator aqiIndicator;

    @NonNull
    public final ItemNotificationSetting locationSetting;

    /** The same view as switchWarning, under the name other callers read. */
    @NonNull
    public final SwitchCompat switchBadWeatherWarning;

    /** The same view as rainIndicator, under the name other callers read. */
    @NonNull
    public final ItemWeatherWarningIndicator itemRainProbability;

    /** The same view as uvIndicator, under the name other callers read. */
    @NonNull
    public final ItemWeatherWarningIndicator uvItem;

    private FragmentNotificationBadWeatherWarningBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull SwitchCompat switchWarning, @NonNull ItemWeatherWarningIndicator rainIndicator, @NonNull ItemWeatherWarningIndicator uvIndicator, @NonNull ItemWeatherWarningIndicator aqiIndicator, @NonNull ItemNotificationSetting locationSetting) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.switchWarning = switchWarning;
        this.rainIndicator = rainIndicator;
        this.uvIndicator = uvIndicator;
        this.aqiIndicator = aqiIndicator;
        this.locationSetting = locationSetting;
        // The three alias fields take the very arguments stored above, so switchBadWeatherWarning
        // == switchWarning, itemRainProbability == rainIndicator and uvItem == uvIndicator hold by
        // identity; toolbar, aqiIndicator and locationSetting have no second name.
        this.switchBadWeatherWarning = switchWarning;
        this.itemRainProbability = rainIndicator;
        this.uvItem = uvIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationBadWeatherWarningBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is attached nowhere and gets no container layout parameters;
        // the caller must place getRoot() into a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationBadWeatherWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach even when attachToParent is true, so the parent only
        // supplies layout parameters and attaching is done by hand below. If attachToParent is
        // true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_notification_bad_weather_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationBadWeatherWarningBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path while id still
        // holds the ID that was not found. findChildViewById searches below rootView and never
        // matches rootView itself.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.switch_warning;
            SwitchCompat switchWarning = ViewBindings.findChildViewById(rootView, id);
            if (switchWarning == null) {
                break missingId;
            }
            id = R.id.rain_indicator;
            ItemWeatherWarningIndicator rainIndicator = ViewBindings.findChildViewById(rootView, id);
            if (rainIndicator == null) {
                break missingId;
            }
            id = R.id.uv_indicator;
            ItemWeatherWarningIndicator uvIndicator = ViewBindings.findChildViewById(rootView, id);
            if (uvIndicator == null) {
                break missingId;
            }
            id = R.id.aqi_indicator;
            ItemWeatherWarningIndicator aqiIndicator = ViewBindings.findChildViewById(rootView, id);
            if (aqiIndicator == null) {
                break missingId;
            }
            id = R.id.location_setting;
            ItemNotificationSetting locationSetting = ViewBindings.findChildViewById(rootView, id);
            if (locationSetting == null) {
                break missingId;
            }
            // The cast assumes the layout root is a LinearLayout; any other root type fails here
            // with ClassCastException, after every lookup has succeeded.
            return new FragmentNotificationBadWeatherWarningBinding((LinearLayout) rootView, toolbar, switchWarning, rainIndicator, uvIndicator, aqiIndicator, locationSetting);
        }
        // This is reached only through a break. getResourceName turns the numeric ID into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
