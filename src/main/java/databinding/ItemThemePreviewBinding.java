/*
 * Holds typed references to the views of the item_theme_preview layout. The root is a
 * ConstraintLayout holding a background image, a toolbar, a tab bar, temperature, summary,
 * min/max, info and wind texts, and an hourly view. A caller either inflates the layout through
 * one of the two inflate methods or hands an already inflated root to bind. Both paths end in
 * bind, which looks up each child by id and builds the instance through the private constructor. A
 * missing child ends binding with a NullPointerException naming its id, so a returned binding has
 * every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;
import com.obralix.weather.ui.custom.CustomTabLayout;
import com.obralix.weather.ui.custom.CustomToolbarView;
import com.obralix.weather.ui.hourly.sub_view.HourlyView;

public final class ItemThemePreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final CustomToolbarView toolbar;

    @NonNull
    public final CustomTabLayout tabLayout;

    @NonNull
    public final TextView tvTemperature;

    @NonNull
    public final TextView tvSummary;

    @NonNull
    public final TextView tvTempMax;

    @NonNull
    public final TextView tvTempMin;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvWindSpeed;

    @NonNull
    public final TextView tvWindDirection;

    @NonNull
    public final HourlyView hourlyView;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; it only stores
     * the views it is given.
     */
    private ItemThemePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBackground, @NonNull CustomToolbarView toolbar, @NonNull CustomTabLayout tabLayout, @NonNull TextView tvTemperature, @NonNull TextView tvSummary, @NonNull TextView tvTempMax, @NonNull TextView tvTempMin, @NonNull TextView tvInfo, @NonNull TextView tvWindSpeed, @NonNull TextView tvWindDirection, @NonNull HourlyView hourlyView) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.tvTemperature = tvTemperature;
        this.tvSummary = tvSummary;
        this.tvTempMax = tvTempMax;
        this.tvTempMin = tvTempMin;
        this.tvInfo = tvInfo;
        this.tvWindSpeed = tvWindSpeed;
        this.tvWindDirection = tvWindDirection;
        this.hourlyView = hourlyView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemThemePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemThemePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is passed to the inflater as false and handled by hand, so inflate
        // returns the layout root itself rather than the parent, while the parent still supplies
        // layout params. When attachToParent is true, parent must not be null, because addView is
        // called on it.
        View root = inflater.inflate(R.layout.item_theme_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemThemePreviewBinding bind(@NonNull View rootView) {
        // id holds the id currently being looked up. When the block is left early it is still the
        // id of the view that was not found, and the message below names that id.
        int id;
        missingId: {
            // The lookups run in this fixed order, so if several views are missing only the first
            // one in this order is reported. findChildViewById searches below rootView rather than
            // matching rootView itself.
            id = R.id.iv_background;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }
            id = R.id.toolbar;
            CustomToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.tv_temperature;
            TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvTemperature == null) {
                break missingId;
            }
            id = R.id.tv_summary;
            TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvSummary == null) {
                break missingId;
            }
            id = R.id.tv_temp_max;
            TextView tvTempMax = ViewBindings.findChildViewById(rootView, id);
            if (tvTempMax == null) {
                break missingId;
            }
            id = R.id.tv_temp_min;
            TextView tvTempMin = ViewBindings.findChildViewById(rootView, id);
            if (tvTempMin == null) {
                break missingId;
            }
            id = R.id.tv_info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }
            id = R.id.tv_wind_speed;
            TextView tvWindSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvWindSpeed == null) {
                break missingId;
            }
            id = R.id.tv_wind_direction;
            TextView tvWindDirection = ViewBindings.findChildViewById(rootView, id);
            if (tvWindDirection == null) {
                break missingId;
            }
            id = R.id.hourly_view;
            HourlyView hourlyView = ViewBindings.findChildViewById(rootView, id);
            if (hourlyView == null) {
                break missingId;
            }
            // Every lookup succeeded. The root is cast to ConstraintLayout here, and a layout
            // whose root is another type throws ClassCastException instead.
            return new ItemThemePreviewBinding((ConstraintLayout) rootView, ivBackground, toolbar, tabLayout, tvTemperature, tvSummary, tvTempMax, tvTempMin, tvInfo, tvWindSpeed, tvWindDirection, hourlyView);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // package:type/entry name, so a missing tv_info is reported under that name rather than as
        // a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
