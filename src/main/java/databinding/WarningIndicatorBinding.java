/*
 * Binds warning_indicator, a LinearLayout row with an icon, a title, a switch container and a
 * switch. inflate and bind both lead to the private constructor, which stores the views and sets
 * switchWarning to the same SwitchCompat as switchToggleMenu. Both fields therefore refer to one
 * view, and a change made through either shows in the other. bind throws a NullPointerException
 * naming the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class WarningIndicatorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout containerSwitch;

    @NonNull
    public final SwitchCompat switchToggleMenu;

    /** The same view as switchToggleMenu, under the name other callers read. */
    @NonNull
    public final SwitchCompat switchWarning;

    private WarningIndicatorBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull FrameLayout containerSwitch, @NonNull SwitchCompat switchToggleMenu) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.containerSwitch = containerSwitch;
        this.switchToggleMenu = switchToggleMenu;
        // Aliases the switch without a separate lookup, so the layout needs only the
        // switch_toggle_menu id to fill both fields.
        this.switchWarning = switchToggleMenu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WarningIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WarningIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the row itself is returned. attachToParent true adds it by
        // hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.warning_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WarningIndicatorBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it names the view that was not found.
        int id;
        missingId: {
            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.container_switch;
            FrameLayout containerSwitch = ViewBindings.findChildViewById(rootView, id);
            if (containerSwitch == null) {
                break missingId;
            }
            // Searched for under the whole root, not under containerSwitch, so it is found
            // wherever it sits in the row.
            id = R.id.switch_toggle_menu;
            SwitchCompat switchToggleMenu = ViewBindings.findChildViewById(rootView, id);
            if (switchToggleMenu == null) {
                break missingId;
            }
            // All four lookups succeeded. The cast throws ClassCastException if the layout root is
            // not a LinearLayout.
            return new WarningIndicatorBinding((LinearLayout) rootView, iconImage, titleText, containerSwitch, switchToggleMenu);
        }
        // Only reached by a break; the resource name of the missing id goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
