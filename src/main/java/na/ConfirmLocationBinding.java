/*
 * Holds typed references to the views of the confirm_location layout: the address title, the
 * weather icon, the current and hourly weather views, a loading bar, an empty-state text, cancel
 * and add buttons, and an ad container. inflate builds the view tree from the layout and hands the
 * root to bind. bind looks up each child by id and either returns a binding holding all of them or
 * throws, naming the first id it could not find. The root itself must be a LinearLayout, because
 * bind casts it.
 */
package na;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravalor.theme.customview.themeview.ThemeIconImageView;
import com.obralix.weather.R;
import com.obralix.weather.ui.home.sub_view.CurrentlyView;
import com.obralix.weather.ui.hourly.sub_view.HourlyView;

public final class ConfirmLocationBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot. Every other field is a descendant found under it
     * by id.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final TextView tvAddressName;

    @NonNull
    public final ThemeIconImageView weatherStatusView;

    @NonNull
    public final CurrentlyView currentlyView;

    @NonNull
    public final HourlyView hourlyView;

    @NonNull
    public final ProgressBar pgLoading;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnAdd;

    @NonNull
    public final FrameLayout adContainer;

    /**
     * Private, so instances come only from bind, which has already checked that each view exists.
     */
    private ConfirmLocationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutContent, @NonNull TextView tvAddressName, @NonNull ThemeIconImageView weatherStatusView, @NonNull CurrentlyView currentlyView, @NonNull HourlyView hourlyView, @NonNull ProgressBar pgLoading, @NonNull TextView tvEmpty, @NonNull Button btnCancel, @NonNull Button btnAdd, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.tvAddressName = tvAddressName;
        this.weatherStatusView = weatherStatusView;
        this.currentlyView = currentlyView;
        this.hourlyView = hourlyView;
        this.pgLoading = pgLoading;
        this.tvEmpty = tvEmpty;
        this.btnCancel = btnCancel;
        this.btnAdd = btnAdd;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and attaches nothing, so the root's XML layout params are not
     * resolved against any container.
     */
    @NonNull
    public static ConfirmLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attach set to false, and added by hand when asked, so that the
        // method returns the layout's own root rather than the parent. Passing true with a null
        // parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.confirm_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmLocationBinding bind(@NonNull View rootView) {
        int id;
        // Any missing view breaks out of this labelled block to the error path below it. Because
        // id is assigned before each lookup, it still holds the id that failed; for example, if
        // tv_address_name is absent, id equals R.id.tv_address_name when the break happens.
        missingId: {
            id = R.id.layout_content;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }
            id = R.id.tv_address_name;
            TextView tvAddressName = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressName == null) {
                break missingId;
            }
            id = R.id.weather_status_view;
            ThemeIconImageView weatherStatusView = ViewBindings.findChildViewById(rootView, id);
            if (weatherStatusView == null) {
                break missingId;
            }
            id = R.id.currently_view;
            CurrentlyView currentlyView = ViewBindings.findChildViewById(rootView, id);
            if (currentlyView == null) {
                break missingId;
            }
            id = R.id.hourly_view;
            HourlyView hourlyView = ViewBindings.findChildViewById(rootView, id);
            if (hourlyView == null) {
                break missingId;
            }
            id = R.id.pg_loading;
            ProgressBar pgLoading = ViewBindings.findChildViewById(rootView, id);
            if (pgLoading == null) {
                break missingId;
            }
            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btn_add;
            Button btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }
            id = R.id.ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            // This cast throws ClassCastException if the view given to bind is not a LinearLayout.
            return new ConfirmLocationBinding((LinearLayout) rootView, layoutContent, tvAddressName, weatherStatusView, currentlyView, hourlyView, pgLoading, tvEmpty, btnCancel, btnAdd, adContainer);
        }
        // Turns the numeric id into its full resource name, so the message names the missing view
        // instead of showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
