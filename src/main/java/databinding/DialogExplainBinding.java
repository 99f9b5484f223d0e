/*
 * Binds the close icon, title and content texts and positive button of the dialog_explain layout
 * to final fields. inflate builds the view tree and passes its root to bind. bind looks the four
 * children up in a fixed order and either constructs the binding or throws, naming the first id it
 * could not find. After either entry point, callers read the fields directly, and getRoot returns
 * the top-level LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class DialogExplainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView contentView;

    @NonNull
    public final Button positiveButton;

    /**
     * Only bind calls this, and only once every lookup has returned a view.
     */
    private DialogExplainBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView titleView, @NonNull TextView contentView, @NonNull Button positiveButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.contentView = contentView;
        this.positiveButton = positiveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExplainBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches by itself; attachment happens only through addView below, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_explain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExplainBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: any failed lookup breaks out to the shared throw below, while full
        // success returns from inside, so the code after the block runs only on failure.
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.content_view;
            TextView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            id = R.id.positive_button;
            Button positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new DialogExplainBinding((LinearLayout) rootView, closeButton, titleView, contentView, positiveButton);
        }
        // This String reuses the label's name; labels and local variables are separate namespaces
        // in Java, so the two do not clash.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
