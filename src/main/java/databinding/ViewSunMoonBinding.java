/*
 * Binds the view_sun_moon layout, a LinearLayout holding a more button, a sunrise/sunset view, a
 * moon image and a moon phase text. Both inflate methods inflate the layout and pass the root to
 * bind. bind looks up the four children by id in order, then either builds the binding through the
 * private constructor or throws a NullPointerException naming the first missing id.
 */
package databinding;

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
import com.obralix.weather.ui.custom.sunmoon.ssv.SunriseSunsetView;
import com.obralix.weather.ui.view.CommonMoreButtonView;

public final class ViewSunMoonBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CommonMoreButtonView moreButton;

    @NonNull
    public final SunriseSunsetView sunriseSunsetView;

    @NonNull
    public final ImageView ivMoon;

    @NonNull
    public final TextView tvMoonPhase;

    /**
     * Only bind calls this, and only once every view is found, so no field is null.
     */
    private ViewSunMoonBinding(@NonNull LinearLayout rootView, @NonNull CommonMoreButtonView moreButton, @NonNull SunriseSunsetView sunriseSunsetView, @NonNull ImageView ivMoon, @NonNull TextView tvMoonPhase) {
        this.rootView = rootView;
        this.moreButton = moreButton;
        this.sunriseSunsetView = sunriseSunsetView;
        this.ivMoon = ivMoon;
        this.tvMoonPhase = tvMoonPhase;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSunMoonBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSunMoonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the layout root rather than parent. Attaching
        // happens on the next lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_sun_moon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSunMoonBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump to the shared error path below, with id
        // still set to the view it was looking for.
        missingId: {
            id = R.id.more_button;
            CommonMoreButtonView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }
            id = R.id.sunrise_sunset_view;
            SunriseSunsetView sunriseSunsetView = ViewBindings.findChildViewById(rootView, id);
            if (sunriseSunsetView == null) {
                break missingId;
            }
            id = R.id.iv_moon;
            ImageView ivMoon = ViewBindings.findChildViewById(rootView, id);
            if (ivMoon == null) {
                break missingId;
            }
            id = R.id.tv_moon_phase;
            TextView tvMoonPhase = ViewBindings.findChildViewById(rootView, id);
            if (tvMoonPhase == null) {
                break missingId;
            }
            // The root is cast to LinearLayout here; a layout with another root type throws
            // ClassCastException.
            return new ViewSunMoonBinding((LinearLayout) rootView, moreButton, sunriseSunsetView, ivMoon, tvMoonPhase);
        }
        // Turns the missing id into its resource name, for example the full name of more_button if
        // that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
