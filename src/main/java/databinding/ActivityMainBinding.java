/*
 * Binds the main activity layout, whose root is a DrawerLayout, to typed fields. inflate builds
 * the view tree and hands its root to bind, which finds the content child, binds it through
 * ContentMainBinding.bind and builds this object. The constructor then looks up the navigation
 * panel. If the content view is missing, bind throws a NullPointerException that names its
 * resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ContentMainBinding content;

    /** The drawer's navigation panel (the nav menu fragment's container). */
    @NonNull
    public final View navView;

    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout, @NonNull ContentMainBinding content) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.content = content;
        // Looked up at construction anywhere under the drawer, rather than through bind's lookup.
        this.navView = drawerLayout.findViewById(R.id.nav_fragment_container);
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching returns the layout's own root rather than parent, and bind
        // needs that root; when attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root itself is the drawer, so rootView and drawerLayout end up as the same
            // object; a root of any other type fails this cast.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            ContentMainBinding binding_content = ContentMainBinding.bind(content);
            return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, binding_content);
        }
        // id still holds the last id looked up, so the message names the view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
