/*
 * Binds the saved_address layout, a RelativeLayout holding eleven required child views: four
 * TextViews, five AppCompatImageViews, one ThemeIconImageView and one plain View. The two inflate
 * overloads lead into bind, and bind can also wrap an existing root. bind checks the ids one after
 * another in a fixed order and returns an instance only when none is missing, so every field of a
 * returned object refers to a view in that tree. The first missing id aborts the search and is
 * reported by its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravalor.theme.customview.themeview.ThemeIconImageView;
import com.obralix.weather.R;

public final class SavedAddressBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivDrag;

    @NonNull
    public final AppCompatImageView ivCurrentLocation;

    @NonNull
    public final TextView tvAddressName;

    @NonNull
    public final AppCompatImageView ivHouse;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvWeatherSummary;

    @NonNull
    public final TextView tvTemperature;

    /**
     * Typed as the custom ThemeIconImageView class. bind requires the view under
     * iv_weather_summary to be that class or a subclass, or the assignment throws
     * ClassCastException.
     */
    @NonNull
    public final ThemeIconImageView ivWeatherSummary;

    @NonNull
    public final AppCompatImageView ivHomePage;

    @NonNull
    public final AppCompatImageView ivDelete;

    /**
     * Kept as a plain View, so any widget class is accepted for view_line.
     */
    @NonNull
    public final View viewLine;

    /**
     * Private; instances come only from bind, which passes each view after its null check, in the
     * same order as the fields.
     */
    private SavedAddressBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivDrag, @NonNull AppCompatImageView ivCurrentLocation, @NonNull TextView tvAddressName, @NonNull AppCompatImageView ivHouse, @NonNull TextView tvTime, @NonNull TextView tvWeatherSummary, @NonNull TextView tvTemperature, @NonNull ThemeIconImageView ivWeatherSummary, @NonNull AppCompatImageView ivHomePage, @NonNull AppCompatImageView ivDelete, @NonNull View viewLine) {
        this.rootView = rootView;
        this.ivDrag = ivDrag;
        this.ivCurrentLocation = ivCurrentLocation;
        this.tvAddressName = tvAddressName;
        this.ivHouse = ivHouse;
        this.tvTime = tvTime;
        this.tvWeatherSummary = tvWeatherSummary;
        this.tvTemperature = tvTemperature;
        this.ivWeatherSummary = ivWeatherSummary;
        this.ivHomePage = ivHomePage;
        this.ivDelete = ivDelete;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SavedAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is returned detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SavedAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false makes the inflater generate the root's layout
        // params from that parent without attaching it. Attaching then happens separately, and
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.saved_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SavedAddressBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order listed, and a break leaves id set to the first id not found.
        // For example, if iv_drag through tv_time are present but tv_weather_summary is absent,
        // the block exits after six lookups with id equal to R.id.tv_weather_summary. The
        // remaining five ids are never searched.
        missingId: {
            id = R.id.iv_drag;
            AppCompatImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
            if (ivDrag == null) {
                break missingId;
            }
            id = R.id.iv_current_location;
            AppCompatImageView ivCurrentLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivCurrentLocation == null) {
                break missingId;
            }
            id = R.id.tv_address_name;
            TextView tvAddressName = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressName == null) {
                break missingId;
            }
            id = R.id.iv_house;
            AppCompatImageView ivHouse = ViewBindings.findChildViewById(rootView, id);
            if (ivHouse == null) {
                break missingId;
            }
            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tv_weather_summary;
            TextView tvWeatherSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvWeatherSummary == null) {
                break missingId;
            }
            id = R.id.tv_temperature;
            TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvTemperature == null) {
                break missingId;
            }
            id = R.id.iv_weather_summary;
            // Because findChildViewById is generic, the type check happens at this assignment. A
            // different view class here throws ClassCastException, not the NullPointerException
            // below.
            ThemeIconImageView ivWeatherSummary = ViewBindings.findChildViewById(rootView, id);
            if (ivWeatherSummary == null) {
                break missingId;
            }
            id = R.id.iv_home_page;
            AppCompatImageView ivHomePage = ViewBindings.findChildViewById(rootView, id);
            if (ivHomePage == null) {
                break missingId;
            }
            id = R.id.iv_delete;
            AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }
            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }
            // Reached only after all eleven checks pass. The cast throws ClassCastException if the
            // root is not a RelativeLayout.
            return new SavedAddressBinding((RelativeLayout) rootView, ivDrag, ivCurrentLocation, tvAddressName, ivHouse, tvTime, tvWeatherSummary, tvTemperature, ivWeatherSummary, ivHomePage, ivDelete, viewLine);
        }
        // Runs only after a break. getResourceName maps the recorded id to its full name, for
        // example one ending in id/tv_weather_summary, and that name becomes the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
