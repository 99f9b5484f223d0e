/*
 * Gives typed access to the unit_setting layout under a LinearLayout root: a container, seven
 * UnitSettingItemView rows and a done button. The rows cover temperature, time format, date
 * format, wind speed, visibility, pressure and precipitation. inflate builds the view tree and
 * bind looks up every child by id. Callers get either a binding whose fields are all non-null or a
 * NullPointerException naming the missing view.
 */
package na;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;
import com.obralix.weather.ui.custom.UnitSettingItemView;

public final class UnitSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    /**
     * The seven row fields that follow share the same UnitSettingItemView type, so only the field
     * name tells one unit setting from another.
     */
    @NonNull
    public final UnitSettingItemView itemTemperature;

    @NonNull
    public final UnitSettingItemView itemTimeFormat;

    @NonNull
    public final UnitSettingItemView itemDateFormat;

    @NonNull
    public final UnitSettingItemView itemWindSpeed;

    @NonNull
    public final UnitSettingItemView itemVisibility;

    @NonNull
    public final UnitSettingItemView itemPressure;

    @NonNull
    public final UnitSettingItemView itemPrecipitation;

    @NonNull
    public final Button btnDone;

    /**
     * Private, so a binding exists only after bind has found every one of its ten views.
     */
    private UnitSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull UnitSettingItemView itemTemperature, @NonNull UnitSettingItemView itemTimeFormat, @NonNull UnitSettingItemView itemDateFormat, @NonNull UnitSettingItemView itemWindSpeed, @NonNull UnitSettingItemView itemVisibility, @NonNull UnitSettingItemView itemPressure, @NonNull UnitSettingItemView itemPrecipitation, @NonNull Button btnDone) {
        this.rootView = rootView;
        this.container = container;
        this.itemTemperature = itemTemperature;
        this.itemTimeFormat = itemTimeFormat;
        this.itemDateFormat = itemDateFormat;
        this.itemWindSpeed = itemWindSpeed;
        this.itemVisibility = itemVisibility;
        this.itemPressure = itemPressure;
        this.itemPrecipitation = itemPrecipitation;
        this.btnDone = btnDone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the new view detached, so the caller must add getRoot to a container before it is
     * shown.
     */
    @NonNull
    public static UnitSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnitSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached and then added by hand when attachToParent is true, so the result is
        // always this layout's root. A true flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.unit_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnitSettingBinding bind(@NonNull View rootView) {
        int id;
        // The nine lookups run in field order, and the first one that comes back null ends the
        // block. For example, if item_pressure is missing, the five rows before it are found, id
        // is R.id.item_pressure at the break, and the message ends with "id/item_pressure".
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.item_temperature;
            UnitSettingItemView itemTemperature = ViewBindings.findChildViewById(rootView, id);
            if (itemTemperature == null) {
                break missingId;
            }
            id = R.id.item_time_format;
            UnitSettingItemView itemTimeFormat = ViewBindings.findChildViewById(rootView, id);
            if (itemTimeFormat == null) {
                break missingId;
            }
            id = R.id.item_date_format;
            UnitSettingItemView itemDateFormat = ViewBindings.findChildViewById(rootView, id);
            if (itemDateFormat == null) {
                break missingId;
            }
            id = R.id.item_wind_speed;
            UnitSettingItemView itemWindSpeed = ViewBindings.findChildViewById(rootView, id);
            if (itemWindSpeed == null) {
                break missingId;
            }
            id = R.id.item_visibility;
            UnitSettingItemView itemVisibility = ViewBindings.findChildViewById(rootView, id);
            if (itemVisibility == null) {
                break missingId;
            }
            id = R.id.item_pressure;
            UnitSettingItemView itemPressure = ViewBindings.findChildViewById(rootView, id);
            if (itemPressure == null) {
                break missingId;
            }
            id = R.id.item_precipitation;
            UnitSettingItemView itemPrecipitation = ViewBindings.findChildViewById(rootView, id);
            if (itemPrecipitation == null) {
                break missingId;
            }
            id = R.id.btn_done;
            Button btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }
            // This cast fails with ClassCastException when bind is handed a view that is not a
            // LinearLayout.
            return new UnitSettingBinding((LinearLayout) rootView, container, itemTemperature, itemTimeFormat, itemDateFormat, itemWindSpeed, itemVisibility, itemPressure, itemPrecipitation, btnDone);
        }
        // getResourceName resolves the id to its package-qualified name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
