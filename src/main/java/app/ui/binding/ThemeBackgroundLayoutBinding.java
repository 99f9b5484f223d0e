/*
 * Binds a FrameLayout root that holds one ThemeBackgroundView. bind casts the view first, then
 * looks up the single child by a fixed numeric id, and uses the root both as rootView and as
 * contentContainer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dravalor.theme.customview.themeview.ThemeBackgroundView;

import androidx.viewbinding.ViewBindings;

public final class ThemeBackgroundLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final ThemeBackgroundView themeBackground;

    public ThemeBackgroundLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout contentContainer, @NonNull ThemeBackgroundView themeBackground) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.themeBackground = themeBackground;
    }

    /** The lock screen's name for the background view. */
    @NonNull public ThemeBackgroundView getWeatherView() { return themeBackground; }

    @NonNull
    @Override
    public final FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThemeBackgroundLayoutBinding bind(@NonNull View view) {
        // The cast runs before the lookup, so a root of another type fails with ClassCastException
        // before any id is checked.
        FrameLayout frameLayout = (FrameLayout) view;

        int id = 2131296694;
        ThemeBackgroundView themeBackground = (ThemeBackgroundView) ViewBindings.findChildViewById(view, id);
        if (themeBackground != null) {
            // The same FrameLayout fills rootView and contentContainer, so both fields refer to
            // one object.
            return new ThemeBackgroundLayoutBinding(frameLayout, frameLayout,
                    themeBackground);
        }
        // Reached only when the child is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
