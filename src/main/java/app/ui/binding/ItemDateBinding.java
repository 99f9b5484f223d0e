/*
 * Binds a small date layout whose root and one inner container are both LinearLayoutCompat, plus
 * two text views. bind looks up the three children by ID and fails with a NullPointerException
 * naming the first absent one; otherwise it passes them to a private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class ItemDateBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    /**
     * compat is found by searching below the root, so it is a different view from rootView even
     * though both share a type.
     */
    @NonNull
    public final LinearLayoutCompat compat;

    @NonNull
    public final TextView tvItemDay;

    @NonNull
    public final TextView tvItemDate;

    private ItemDateBinding(@NonNull LinearLayoutCompat rootView, @NonNull LinearLayoutCompat compat, @NonNull TextView tvItemDay, @NonNull TextView tvItemDate) {
        this.rootView = rootView;
        this.compat = compat;
        this.tvItemDay = tvItemDay;
        this.tvItemDate = tvItemDate;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater does not attach. With attachToParent true the view is added by hand, which
        // requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDateBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run compat, tv_item_day, tv_item_date in that order, so if compat is absent the
        // error names it even when the text views are also missing.
        missingId: {
            id = R.id.compat;
            LinearLayoutCompat compat = ViewBindings.findChildViewById(rootView, id);
            if (compat == null) {
                break missingId;
            }
            id = R.id.tv_item_day;
            TextView tvItemDay = ViewBindings.findChildViewById(rootView, id);
            if (tvItemDay == null) {
                break missingId;
            }
            id = R.id.tv_item_date;
            TextView tvItemDate = ViewBindings.findChildViewById(rootView, id);
            if (tvItemDate == null) {
                break missingId;
            }
            // The cast requires the layout root itself to be a LinearLayoutCompat; any other type
            // throws ClassCastException here.
            return new ItemDateBinding((LinearLayoutCompat) rootView, compat, tvItemDay, tvItemDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
