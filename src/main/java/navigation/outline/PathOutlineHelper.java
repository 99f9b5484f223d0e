package navigation.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;

/**
 * Utils class for automatic update the outline corners and clip to outline for navigation bar.
 *
 */
public final class PathOutlineHelper extends OutlineHelper {

    /**
     * Constructs a helper which installs a path outline provider on the navigation bar.
     *
     * @param navigationBar The navigation bar whose outline is provided.
     */
    public PathOutlineHelper(@NonNull NavigationView navigationBar) {
        super();
        setupOutline(navigationBar);
    }

    /**
     * The provider reads the path field each time it is queried. An empty path leaves the outline
     * unset.
     */
    private void setupOutline(View view) {
        view.setOutlineProvider(
                new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // No outline if the shape path is empty.
                        if (path.isEmpty()) {
                            return;
                        }

                        outline.setPath(path);
                    }
                });
    }

    @Override
    public final void updateOutline(@NonNull NavigationView navigationBar) {
        // Clipping to the outline is on only while forceClip is false. With forceClip set, the
        // view is redrawn instead of having its outline recomputed.
        navigationBar.setClipToOutline(!isClipToOutline());
        if (isClipToOutline()) {
            navigationBar.invalidate();
        } else {
            navigationBar.invalidateOutline();
        }
    }

    /**
     * Depends only on forceClip. The path never changes the result.
     */
    @Override
    public final boolean isClipToOutline() {
        return forceClip;
    }
}
