/*
 * Binds the views of layout_splash: a RelativeLayout root holding the app icon, an overlay image
 * over it and an animated loading text. Both inflate methods hand the inflated root to bind, which
 * checks each child id in turn. If one is missing, bind throws a NullPointerException naming the
 * first such id; otherwise the private constructor stores the views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;
import com.obralix.weather.utils.dotanimatetext.TextAndAnimationView;

public final class LayoutSplashBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Refers to the same view as rootView, since bind fills both fields from the one root.
     */
    @NonNull
    public final RelativeLayout splashScreen;

    @NonNull
    public final ImageView ivAppIcon;

    @NonNull
    public final ImageView ivAppIconOverlay;

    @NonNull
    public final TextAndAnimationView tvSplashLoading;

    private LayoutSplashBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout splashScreen, @NonNull ImageView ivAppIcon, @NonNull ImageView ivAppIconOverlay, @NonNull TextAndAnimationView tvSplashLoading) {
        this.rootView = rootView;
        this.splashScreen = splashScreen;
        this.ivAppIcon = ivAppIcon;
        this.ivAppIconOverlay = ivAppIconOverlay;
        this.tvSplashLoading = tvSplashLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that the layout root itself is returned. attachToParent true then
        // adds it to parent, which must be non-null.
        View root = inflater.inflate(R.layout.layout_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSplashBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // splashScreen is taken from the root by a cast rather than by lookup, because the
            // search only covers views below the root. A root that is not a RelativeLayout fails
            // here with ClassCastException.
            RelativeLayout splashScreen = (RelativeLayout) rootView;
            id = R.id.iv_app_icon;
            ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAppIcon == null) {
                break missingId;
            }
            id = R.id.iv_app_icon_overlay;
            ImageView ivAppIconOverlay = ViewBindings.findChildViewById(rootView, id);
            if (ivAppIconOverlay == null) {
                break missingId;
            }
            id = R.id.tv_splash_loading;
            TextAndAnimationView tvSplashLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvSplashLoading == null) {
                break missingId;
            }
            return new LayoutSplashBinding((RelativeLayout) rootView, splashScreen, ivAppIcon, ivAppIconOverlay, tvSplashLoading);
        }
        // Only reached by a break, with id left at the view that was missing; its resource name
        // goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
