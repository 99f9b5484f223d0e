/*
 * Wraps the health_tip layout, exposing its root and one inner LinearLayout. inflate creates the
 * views and calls bind, which either finds layout_health_tip and builds the binding or throws
 * naming that id.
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

public final class HealthTipBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutHealthTip;

    /**
     * Private; bind is the only caller.
     */
    private HealthTipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutHealthTip) {
        this.rootView = rootView;
        this.layoutHealthTip = layoutHealthTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HealthTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HealthTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaches only through addView below, which needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.health_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HealthTipBinding bind(@NonNull View rootView) {
        int id;
        // A single lookup: if it fails, the break leads straight to the throw naming
        // layout_health_tip.
        missingId: {
            id = R.id.layout_health_tip;
            LinearLayout layoutHealthTip = ViewBindings.findChildViewById(rootView, id);
            if (layoutHealthTip == null) {
                break missingId;
            }
            // The root must itself be a LinearLayout for this cast to succeed.
            return new HealthTipBinding((LinearLayout) rootView, layoutHealthTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
