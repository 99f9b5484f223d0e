/*
 * Holds typed references to the hourly detail grid layout: a LinearLayout root and twelve
 * WhetherIndexView cells, one per weather measure. Both inflate overloads end in bind, which looks
 * each cell up by id, stops at the first one absent and throws with its resource name, and
 * otherwise hands all the views to the private constructor. A binding therefore exists only when
 * every cell was found, which is what lets each field be non-null. HourItemBinding builds one of
 * these by calling bind on its included grid view.
 */
package app.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;
import com.obralix.weather.ui.custom.WhetherIndexView;

/**
 * Instances come only from bind, because the constructor is private; each field is final and set
 * once, so the references stay tied to the view tree they were found in.
 */
public final class HourDetailGridBinding implements ViewBinding {
    /**
     * The grid's root, returned by getRoot; bind casts the view it is given to LinearLayout, so
     * the layout's root must be one.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final WhetherIndexView precipProbabilityItem;

    @NonNull
    public final WhetherIndexView precipIntensityItem;

    @NonNull
    public final WhetherIndexView humidityItem;

    @NonNull
    public final WhetherIndexView uvIndexItem;

    @NonNull
    public final WhetherIndexView cloudCoverItem;

    @NonNull
    public final WhetherIndexView visibilityItem;

    @NonNull
    public final WhetherIndexView windSpeedItem;

    @NonNull
    public final WhetherIndexView windDirectionItem;

    @NonNull
    public final WhetherIndexView feelsLikeItem;

    @NonNull
    public final WhetherIndexView dewPointItem;

    @NonNull
    public final WhetherIndexView pressureItem;

    @NonNull
    public final WhetherIndexView ozoneItem;

    /**
     * Stores the views bind found without checking them again; bind is its only caller.
     */
    private HourDetailGridBinding(@NonNull LinearLayout rootView, @NonNull WhetherIndexView precipProbabilityItem, @NonNull WhetherIndexView precipIntensityItem, @NonNull WhetherIndexView humidityItem, @NonNull WhetherIndexView uvIndexItem, @NonNull WhetherIndexView cloudCoverItem, @NonNull WhetherIndexView visibilityItem, @NonNull WhetherIndexView windSpeedItem, @NonNull WhetherIndexView windDirectionItem, @NonNull WhetherIndexView feelsLikeItem, @NonNull WhetherIndexView dewPointItem, @NonNull WhetherIndexView pressureItem, @NonNull WhetherIndexView ozoneItem) {
        this.rootView = rootView;
        this.precipProbabilityItem = precipProbabilityItem;
        this.precipIntensityItem = precipIntensityItem;
        this.humidityItem = humidityItem;
        this.uvIndexItem = uvIndexItem;
        this.cloudCoverItem = cloudCoverItem;
        this.visibilityItem = visibilityItem;
        this.windSpeedItem = windSpeedItem;
        this.windDirectionItem = windDirectionItem;
        this.feelsLikeItem = feelsLikeItem;
        this.dewPointItem = dewPointItem;
        this.pressureItem = pressureItem;
        this.ozoneItem = ozoneItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HourDetailGridBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HourDetailGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false even when attaching: a non-null parent still supplies
        // layout params, and the view is added by hand below so that bind receives the layout root
        // rather than the parent that inflate returns when it attaches.
        View root = inflater.inflate(R.layout.hour_detail_grid, parent, false);
        // Attaching requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HourDetailGridBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out to the throw that follows it, while a
        // complete run returns from inside the block.
        missingId: {
            // id is set before each lookup, so after a break it still holds the id of the view
            // just found missing; when several cells are absent, the first one in this order is
            // the one reported.
            id = R.id.precip_probability_item;
            // findChildViewById searches the views under rootView, not rootView itself, and
            // returns null when the id is not among them.
            WhetherIndexView precipProbabilityItem = ViewBindings.findChildViewById(rootView, id);
            if (precipProbabilityItem == null) {
                break missingId;
            }
            id = R.id.precip_intensity_item;
            WhetherIndexView precipIntensityItem = ViewBindings.findChildViewById(rootView, id);
            if (precipIntensityItem == null) {
                break missingId;
            }
            id = R.id.humidity_item;
            WhetherIndexView humidityItem = ViewBindings.findChildViewById(rootView, id);
            if (humidityItem == null) {
                break missingId;
            }
            id = R.id.uv_index_item;
            WhetherIndexView uvIndexItem = ViewBindings.findChildViewById(rootView, id);
            if (uvIndexItem == null) {
                break missingId;
            }
            id = R.id.cloud_cover_item;
            WhetherIndexView cloudCoverItem = ViewBindings.findChildViewById(rootView, id);
            if (cloudCoverItem == null) {
                break missingId;
            }
            id = R.id.visibility_item;
            WhetherIndexView visibilityItem = ViewBindings.findChildViewById(rootView, id);
            if (visibilityItem == null) {
                break missingId;
            }
            id = R.id.wind_speed_item;
            WhetherIndexView windSpeedItem = ViewBindings.findChildViewById(rootView, id);
            if (windSpeedItem == null) {
                break missingId;
            }
            id = R.id.wind_direction_item;
            WhetherIndexView windDirectionItem = ViewBindings.findChildViewById(rootView, id);
            if (windDirectionItem == null) {
                break missingId;
            }
            id = R.id.feels_like_item;
            WhetherIndexView feelsLikeItem = ViewBindings.findChildViewById(rootView, id);
            if (feelsLikeItem == null) {
                break missingId;
            }
            id = R.id.dew_point_item;
            WhetherIndexView dewPointItem = ViewBindings.findChildViewById(rootView, id);
            if (dewPointItem == null) {
                break missingId;
            }
            id = R.id.pressure_item;
            WhetherIndexView pressureItem = ViewBindings.findChildViewById(rootView, id);
            if (pressureItem == null) {
                break missingId;
            }
            id = R.id.ozone_item;
            WhetherIndexView ozoneItem = ViewBindings.findChildViewById(rootView, id);
            if (ozoneItem == null) {
                break missingId;
            }
            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new HourDetailGridBinding((LinearLayout) rootView, precipProbabilityItem, precipIntensityItem, humidityItem, uvIndexItem, cloudCoverItem, visibilityItem, windSpeedItem, windDirectionItem, feelsLikeItem, dewPointItem, pressureItem, ozoneItem);
        }
        // getResourceName turns the numeric id into its full package:type/name form, so the
        // message names the missing view as the layout spells it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
