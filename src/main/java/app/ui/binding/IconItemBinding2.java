/*
 * Binds a layout made of a name label, a selection image and nine icon images. inflate creates the
 * view tree and calls bind, which finds the eleven children by ID in a fixed order and passes them
 * to a private constructor. The first missing ID aborts with a NullPointerException carrying its
 * resource name. The binding only stores references and does not alter the views.
 */
package app.ui.binding;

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

public final class IconItemBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final ImageView ivSelect;

    /**
     * ivIcon1 through ivIcon9 are separate fields, not an array, so code that treats them as a set
     * must name each one.
     */
    @NonNull
    public final ImageView ivIcon1;

    @NonNull
    public final ImageView ivIcon2;

    @NonNull
    public final ImageView ivIcon3;

    @NonNull
    public final ImageView ivIcon4;

    @NonNull
    public final ImageView ivIcon5;

    @NonNull
    public final ImageView ivIcon6;

    @NonNull
    public final ImageView ivIcon7;

    @NonNull
    public final ImageView ivIcon8;

    @NonNull
    public final ImageView ivIcon9;

    private IconItemBinding2(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull ImageView ivSelect, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3, @NonNull ImageView ivIcon4, @NonNull ImageView ivIcon5, @NonNull ImageView ivIcon6, @NonNull ImageView ivIcon7, @NonNull ImageView ivIcon8, @NonNull ImageView ivIcon9) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.ivSelect = ivSelect;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.ivIcon4 = ivIcon4;
        this.ivIcon5 = ivIcon5;
        this.ivIcon6 = ivIcon6;
        this.ivIcon7 = ivIcon7;
        this.ivIcon8 = ivIcon8;
        this.ivIcon9 = ivIcon9;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the returned root is detached until the caller adds
        // getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IconItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here. A true attachToParent is honoured by addView below and
        // then requires a non-null parent.
        View root = inflater.inflate(R.layout.icon_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconItemBinding2 bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still holding the absent ID, and the search covers
        // only views below rootView.
        missingId: {
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.iv_select;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }
            // Icons are checked in ascending order. If iv_icon4 and iv_icon7 are both absent, only
            // iv_icon4 appears in the error.
            id = R.id.iv_icon1;
            ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon1 == null) {
                break missingId;
            }
            id = R.id.iv_icon2;
            ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon2 == null) {
                break missingId;
            }
            id = R.id.iv_icon3;
            ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon3 == null) {
                break missingId;
            }
            id = R.id.iv_icon4;
            ImageView ivIcon4 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon4 == null) {
                break missingId;
            }
            id = R.id.iv_icon5;
            ImageView ivIcon5 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon5 == null) {
                break missingId;
            }
            id = R.id.iv_icon6;
            ImageView ivIcon6 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon6 == null) {
                break missingId;
            }
            id = R.id.iv_icon7;
            ImageView ivIcon7 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon7 == null) {
                break missingId;
            }
            id = R.id.iv_icon8;
            ImageView ivIcon8 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon8 == null) {
                break missingId;
            }
            id = R.id.iv_icon9;
            ImageView ivIcon9 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon9 == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root; any other root throws ClassCastException
            // after all eleven lookups pass.
            return new IconItemBinding2((LinearLayout) rootView, tvName, ivSelect, ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5, ivIcon6, ivIcon7, ivIcon8, ivIcon9);
        }
        // Only a break reaches this point. The message uses the resource name of the first ID that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
