/*
 * Binds the icon_pair layout: two icon views, two inner LinearLayoutCompat rows and a text view
 * under a LinearLayoutCompat root. inflate creates the tree and passes its root to bind. bind
 * checks the five children in order, throws naming the first missing one, and otherwise builds the
 * binding. Callers reach the views through the public fields and the root through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class IconPairBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView firstIconView;

    @NonNull
    public final LinearLayoutCompat firstLayout;

    @NonNull
    public final AppCompatImageView secondIconView;

    @NonNull
    public final LinearLayoutCompat secondLayout;

    @NonNull
    public final TextView textView;

    /**
     * Parameter order is root, first icon, second icon, first layout, second layout, text. Three
     * LinearLayoutCompat and two AppCompatImageView parameters share types, so only position keeps
     * them apart.
     */
    public IconPairBinding(@NonNull LinearLayoutCompat linearLayoutCompat, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2, @NonNull LinearLayoutCompat linearLayoutCompat2, @NonNull LinearLayoutCompat linearLayoutCompat3, @NonNull TextView textView2) {
        this.rootView = linearLayoutCompat;
        this.firstIconView = appCompatImageView;
        this.secondIconView = appCompatImageView2;
        this.firstLayout = linearLayoutCompat2;
        this.secondLayout = linearLayoutCompat3;
        this.textView = textView2;
    }

    @Override
    @NonNull
    public final LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IconPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false lets a non-null parent supply layout params without
        // adding the view. Adding happens only when attachToParent is true, and then parent must
        // not be null.
        View root = inflater.inflate(R.layout.icon_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconPairBinding bind(@NonNull View rootView) {
        int id;
        // id records each ID before its lookup, so a failed check leaves it on the missing view.
        // Example: if both icons are present but first_layout is not, the break happens with id
        // equal to R.id.first_layout, and second_layout is not searched.
        missingId: {
            id = R.id.first_icon_view;
            AppCompatImageView firstIconView = ViewBindings.findChildViewById(rootView, id);
            if (firstIconView == null) {
                break missingId;
            }
            id = R.id.second_icon_view;
            AppCompatImageView secondIconView = ViewBindings.findChildViewById(rootView, id);
            if (secondIconView == null) {
                break missingId;
            }
            id = R.id.first_layout;
            LinearLayoutCompat firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }
            id = R.id.second_layout;
            LinearLayoutCompat secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            // findChildViewById searches below the root only, so none of the five views can be the
            // root itself. The cast needs the root to be a LinearLayoutCompat.
            return new IconPairBinding((LinearLayoutCompat) rootView, firstIconView, secondIconView, firstLayout, secondLayout, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
