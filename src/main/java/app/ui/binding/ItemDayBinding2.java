/*
 * Binds a day layout with date, summary and high and low temperature text, a themed icon and an
 * included index grid. bind finds each child by ID in order. For the grid it wraps the found view
 * in IndexGridBinding, so callers reach the grid through indexGrid. A missing ID aborts with a
 * NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravalor.theme.customview.themeview.ThemeIconImageView;
import com.obralix.weather.R;

public final class ItemDayBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final ThemeIconImageView icon;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView highTemp;

    @NonNull
    public final TextView lowTemp;

    /**
     * This field holds a nested binding object rather than a View.
     */
    @NonNull
    public final IndexGridBinding indexGrid;

    private ItemDayBinding2(@NonNull LinearLayout rootView, @NonNull TextView dateText, @NonNull ThemeIconImageView icon, @NonNull TextView summaryText, @NonNull TextView highTemp, @NonNull TextView lowTemp, @NonNull IndexGridBinding indexGrid) {
        this.rootView = rootView;
        this.dateText = dateText;
        this.icon = icon;
        this.summaryText = summaryText;
        this.highTemp = highTemp;
        this.lowTemp = lowTemp;
        this.indexGrid = indexGrid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDayBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDayBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only lends layout parameters. If attachToParent is true, addView attaches the
        // root and parent must not be null.
        View root = inflater.inflate(R.layout.item_day2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDayBinding2 bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks to the throw with id left at the absent ID, so views checked
        // later are not reported.
        missingId: {
            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.icon;
            ThemeIconImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.summary_text;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }
            id = R.id.high_temp;
            TextView highTemp = ViewBindings.findChildViewById(rootView, id);
            if (highTemp == null) {
                break missingId;
            }
            id = R.id.low_temp;
            TextView lowTemp = ViewBindings.findChildViewById(rootView, id);
            if (lowTemp == null) {
                break missingId;
            }
            id = R.id.index_grid;
            // The grid is fetched as a plain View because only its binding is stored.
            View indexGrid = ViewBindings.findChildViewById(rootView, id);
            if (indexGrid == null) {
                break missingId;
            }
            // This runs only after the null check and is the last step before construction, so any
            // exception it throws leaves no ItemDayBinding2 created.
            IndexGridBinding binding_indexGrid = IndexGridBinding.bind(indexGrid);
            // The cast needs a LinearLayout root; a different root type throws ClassCastException
            // at this point.
            return new ItemDayBinding2((LinearLayout) rootView, dateText, icon, summaryText, highTemp, lowTemp, binding_indexGrid);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
