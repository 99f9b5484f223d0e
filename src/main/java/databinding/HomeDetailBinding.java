/*
 * Binds twelve ItemHomeDetailView rows of the home_detail layout, one per weather measure, to
 * final fields under a LinearLayout root. inflate builds the tree and passes its root to bind.
 * bind searches for each row in a fixed order and stops at the first id it cannot find, throwing
 * with that id's resource name. Only when all twelve are present does it construct the binding, so
 * callers can update any row without null checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView;

/**
 * Every field except rootView has the same type, so the compiler cannot catch a row being wired to
 * the wrong field; correctness depends on matching ids and argument order.
 */
public final class HomeDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ItemHomeDetailView rainProbability;

    @NonNull
    public final ItemHomeDetailView precipitation;

    @NonNull
    public final ItemHomeDetailView humidity;

    @NonNull
    public final ItemHomeDetailView uvIndex;

    @NonNull
    public final ItemHomeDetailView cloudCover;

    @NonNull
    public final ItemHomeDetailView visibility;

    @NonNull
    public final ItemHomeDetailView windSpeed;

    @NonNull
    public final ItemHomeDetailView windDirection;

    @NonNull
    public final ItemHomeDetailView windChill;

    @NonNull
    public final ItemHomeDetailView dewPoint;

    @NonNull
    public final ItemHomeDetailView pressure;

    @NonNull
    public final ItemHomeDetailView ozone;

    /**
     * All twelve row parameters share one type and are positional, so swapping two arguments still
     * compiles but stores each view in the other's field. The order here must match the call in
     * bind.
     */
    private HomeDetailBinding(@NonNull LinearLayout rootView, @NonNull ItemHomeDetailView rainProbability, @NonNull ItemHomeDetailView precipitation, @NonNull ItemHomeDetailView humidity, @NonNull ItemHomeDetailView uvIndex, @NonNull ItemHomeDetailView cloudCover, @NonNull ItemHomeDetailView visibility, @NonNull ItemHomeDetailView windSpeed, @NonNull ItemHomeDetailView windDirection, @NonNull ItemHomeDetailView windChill, @NonNull ItemHomeDetailView dewPoint, @NonNull ItemHomeDetailView pressure, @NonNull ItemHomeDetailView ozone) {
        this.rootView = rootView;
        this.rainProbability = rainProbability;
        this.precipitation = precipitation;
        this.humidity = humidity;
        this.uvIndex = uvIndex;
        this.cloudCover = cloudCover;
        this.visibility = visibility;
        this.windSpeed = windSpeed;
        this.windDirection = windDirection;
        this.windChill = windChill;
        this.dewPoint = dewPoint;
        this.pressure = pressure;
        this.ozone = ozone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation is kept detached and attachment is done by addView; a true attachToParent with
        // a null parent throws there.
        View root = inflater.inflate(R.layout.home_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeDetailBinding bind(@NonNull View rootView) {
        int id;
        // Rows are checked in declaration order. For example, if only wind_chill is missing, eight
        // lookups succeed, the ninth breaks, and dew_point, pressure and ozone are never searched;
        // the message names wind_chill.
        missingId: {
            id = R.id.rain_probability;
            // Each lookup infers its type from the target variable, so a view with a matching id
            // but a class other than ItemHomeDetailView throws ClassCastException instead of
            // returning null.
            ItemHomeDetailView rainProbability = ViewBindings.findChildViewById(rootView, id);
            if (rainProbability == null) {
                break missingId;
            }
            id = R.id.precipitation;
            ItemHomeDetailView precipitation = ViewBindings.findChildViewById(rootView, id);
            if (precipitation == null) {
                break missingId;
            }
            id = R.id.humidity;
            ItemHomeDetailView humidity = ViewBindings.findChildViewById(rootView, id);
            if (humidity == null) {
                break missingId;
            }
            id = R.id.uv_index;
            ItemHomeDetailView uvIndex = ViewBindings.findChildViewById(rootView, id);
            if (uvIndex == null) {
                break missingId;
            }
            id = R.id.cloud_cover;
            ItemHomeDetailView cloudCover = ViewBindings.findChildViewById(rootView, id);
            if (cloudCover == null) {
                break missingId;
            }
            // This lookup has the same id as View's own visibility property, but here it is only a
            // resource id whose value comes from R.
            id = R.id.visibility;
            ItemHomeDetailView visibility = ViewBindings.findChildViewById(rootView, id);
            if (visibility == null) {
                break missingId;
            }
            id = R.id.wind_speed;
            ItemHomeDetailView windSpeed = ViewBindings.findChildViewById(rootView, id);
            if (windSpeed == null) {
                break missingId;
            }
            id = R.id.wind_direction;
            ItemHomeDetailView windDirection = ViewBindings.findChildViewById(rootView, id);
            if (windDirection == null) {
                break missingId;
            }
            id = R.id.wind_chill;
            ItemHomeDetailView windChill = ViewBindings.findChildViewById(rootView, id);
            if (windChill == null) {
                break missingId;
            }
            id = R.id.dew_point;
            ItemHomeDetailView dewPoint = ViewBindings.findChildViewById(rootView, id);
            if (dewPoint == null) {
                break missingId;
            }
            id = R.id.pressure;
            ItemHomeDetailView pressure = ViewBindings.findChildViewById(rootView, id);
            if (pressure == null) {
                break missingId;
            }
            id = R.id.ozone;
            ItemHomeDetailView ozone = ViewBindings.findChildViewById(rootView, id);
            if (ozone == null) {
                break missingId;
            }
            // Argument order mirrors the constructor's parameter list; the root cast requires the
            // layout's top element to be a LinearLayout.
            return new HomeDetailBinding((LinearLayout) rootView, rainProbability, precipitation, humidity, uvIndex, cloudCover, visibility, windSpeed, windDirection, windChill, dewPoint, pressure, ozone);
        }
        // Reached only on a break, so id holds the first row that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
