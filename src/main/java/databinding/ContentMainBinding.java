/*
 * Binds the main content layout, which has a RelativeLayout root, to typed fields. inflate builds
 * the tree and passes its root to bind. bind looks up the status bar, content container, bottom
 * banner and splash views in that order, wraps the splash view through LayoutSplashBinding.bind
 * and passes everything to the private constructor. The first view not found stops the lookup and
 * is reported by resource name in a NullPointerException. ActivityMainBinding reaches this class
 * through its content view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;
import com.obralix.weather.ui.custom.StatusBarView;

public final class ContentMainBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final StatusBarView statusBarView;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final FrameLayout frBottomBanner;

    @NonNull
    public final LayoutSplashBinding layoutSplash;

    private ContentMainBinding(@NonNull RelativeLayout rootView, @NonNull StatusBarView statusBarView, @NonNull FrameLayout contentContainer, @NonNull FrameLayout frBottomBanner, @NonNull LayoutSplashBinding layoutSplash) {
        this.rootView = rootView;
        this.statusBarView = statusBarView;
        this.contentContainer = contentContainer;
        this.frBottomBanner = frBottomBanner;
        this.layoutSplash = layoutSplash;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root, not parent; parent may be
        // null only when attachToParent is false.
        View root = inflater.inflate(R.layout.content_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentMainBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so breaking out of this block leaves id naming the
        // view that was not found; each lookup searches below the root, not the root itself.
        missingId: {
            id = R.id.status_bar_view;
            StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) {
                break missingId;
            }
            id = R.id.contentContainer;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            id = R.id.fr_bottom_banner;
            FrameLayout frBottomBanner = ViewBindings.findChildViewById(rootView, id);
            if (frBottomBanner == null) {
                break missingId;
            }
            id = R.id.layout_splash;
            View layoutSplash = ViewBindings.findChildViewById(rootView, id);
            if (layoutSplash == null) {
                break missingId;
            }
            // The splash view gets its own binding object. The root is cast to RelativeLayout,
            // which fails for any other root type.
            LayoutSplashBinding binding_layoutSplash = LayoutSplashBinding.bind(layoutSplash);
            return new ContentMainBinding((RelativeLayout) rootView, statusBarView, contentContainer, frBottomBanner, binding_layoutSplash);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
