/*
 * Gives typed access to the dialog_weather_warning layout: a card, a LinearLayout that holds the
 * warning rows, and an ad container, all under a LinearLayout root. inflate creates the view tree,
 * and bind resolves the three children by id. It returns a binding only when all three are
 * present.
 */
package na;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class DialogWeatherWarningBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CardView dialogCard;

    @NonNull
    public final LinearLayout warningList;

    @NonNull
    public final FrameLayout adContainer;

    private DialogWeatherWarningBinding(@NonNull LinearLayout rootView, @NonNull CardView dialogCard, @NonNull LinearLayout warningList, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.dialogCard = dialogCard;
        this.warningList = warningList;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWeatherWarningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWeatherWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed in only to supply layout params. Attaching happens separately
        // through addView, so the returned root is always the dialog's own LinearLayout.
        View root = inflater.inflate(R.layout.dialog_weather_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWeatherWarningBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in order: card, then list, then ad container. The first null breaks out
        // with id still set to that lookup, and the code after the block throws an exception
        // naming it.
        missingId: {
            id = R.id.dialog_card;
            CardView dialogCard = ViewBindings.findChildViewById(rootView, id);
            if (dialogCard == null) {
                break missingId;
            }
            id = R.id.warning_list;
            LinearLayout warningList = ViewBindings.findChildViewById(rootView, id);
            if (warningList == null) {
                break missingId;
            }
            id = R.id.ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            // rootView must be a LinearLayout, or this cast throws.
            return new DialogWeatherWarningBinding((LinearLayout) rootView, dialogCard, warningList, adContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
