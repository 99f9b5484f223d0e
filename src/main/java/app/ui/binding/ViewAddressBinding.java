/*
 * Binds the view_address layout: inflate builds it and passes it to bind, which checks that the
 * one required TextView is present and wraps it with the LinearLayout root. A built binding always
 * holds both views.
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
import com.obralix.weather.R;

public final class ViewAddressBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvAddressName;

    private ViewAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddressName) {
        this.rootView = rootView;
        this.tvAddressName = tvAddressName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done by the addView below, not by the inflater, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.view_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAddressBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block on a failed lookup reaches the throw with id still
        // R.id.tv_address_name, which names the missing view.
        missingId: {
            id = R.id.tv_address_name;
            TextView tvAddressName = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressName == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new ViewAddressBinding((LinearLayout) rootView, tvAddressName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
