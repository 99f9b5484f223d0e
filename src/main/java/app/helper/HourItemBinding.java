/*
 * Binds the hourly list item layout: time, temperature, unit and summary text views, an icon, and
 * the nested detail grid. bind resolves the five direct views by id, then passes the grid's own
 * twelve cells to HourDetailGridBinding.bind, so one call yields the whole item tree or throws for
 * the first missing id. Inflating, attaching and the missing-id error follow the same steps as
 * HourDetailGridBinding.
 */
package app.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class HourItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView temperatureView;

    @NonNull
    public final TextView unitView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView summaryText;

    /**
     * Holds the grid's binding rather than its view; the grid's root is reached through
     * detailGrid.getRoot().
     */
    @NonNull
    public final HourDetailGridBinding detailGrid;

    private HourItemBinding(@NonNull LinearLayout rootView, @NonNull TextView timeText, @NonNull TextView temperatureView, @NonNull TextView unitView, @NonNull ImageView iconView, @NonNull TextView summaryText, @NonNull HourDetailGridBinding detailGrid) {
        this.rootView = rootView;
        this.timeText = timeText;
        this.temperatureView = temperatureView;
        this.unitView = unitView;
        this.iconView = iconView;
        this.summaryText = summaryText;
        this.detailGrid = detailGrid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HourItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HourItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Not attached by inflate itself, so bind gets the item root; a true attachToParent needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.hour_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HourItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id trails each lookup, so a break reports the first view missing in this order.
            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }
            id = R.id.temperature_view;
            TextView temperatureView = ViewBindings.findChildViewById(rootView, id);
            if (temperatureView == null) {
                break missingId;
            }
            id = R.id.unit_view;
            TextView unitView = ViewBindings.findChildViewById(rootView, id);
            if (unitView == null) {
                break missingId;
            }
            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.summary_text;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }
            id = R.id.detail_grid;
            // Looked up as a plain View because only its subtree is bound here.
            View detailGrid = ViewBindings.findChildViewById(rootView, id);
            if (detailGrid == null) {
                break missingId;
            }
            // A grid that lacks one of its cells throws from this nested call with that cell's id,
            // not from the throw at the end of this method; the grid's root must also be a
            // LinearLayout.
            HourDetailGridBinding binding_detailGrid = HourDetailGridBinding.bind(detailGrid);
            // The item root must be a LinearLayout, or this cast throws.
            return new HourItemBinding((LinearLayout) rootView, timeText, temperatureView, unitView, iconView, summaryText, binding_detailGrid);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
