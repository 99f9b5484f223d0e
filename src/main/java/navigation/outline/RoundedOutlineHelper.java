package navigation.outline;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;

/**
 * Utils class for automatic update the outline corners and clip to outline for navigation bar.
 *
 */
public final class RoundedOutlineHelper extends OutlineHelper {

    // Whether the shape can be drawn as a rounded rectangle outline and therefore needs clipToOutline = true.
    public boolean clipToOutline = false;
    // The rounded corner radius in pixels if shape is rounded. Defaults to 0.
    public float cornerRadius = 0f;

    /**
     * Constructs a helper which installs a rounded rectangle outline provider on the navigation bar.
     *
     * @param navigationBar The navigation bar whose outline is provided.
     */
    public RoundedOutlineHelper(@NonNull NavigationView navigationBar) {
        // Installs the provider once. Later shape changes reach the view only through
        // updateOutline.
        super();
        setupOutline(navigationBar);
    }

    /**
     * The provider reads shape, bounds and cornerRadius each time it is queried, so it reflects
     * whatever updateOutline last stored.
     */
    private void setupOutline(View view) {
        view.setOutlineProvider(
                new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // No outline if the shape model is null or the bounds are empty.
                        if (shape == null || bounds.isEmpty()) {
                            return;
                        }
                        // The bounds are cast to whole pixels, so a left edge of 10.7 becomes 10.
                        // The radius stays a float.
                        outline.setRoundRect(
                                (int) bounds.left,
                                (int) bounds.top,
                                (int) bounds.right,
                                (int) bounds.bottom,
                                cornerRadius
                        );
                    }
                });
    }

    @Override
    public final void updateOutline(@NonNull NavigationView navigationBar) {
        // The corner radius is taken from the top right corner size. If the shape model or its
        // bounds are null, the rounded corner radius is set to 0.
        cornerRadius = shape != null && bounds != null ? shape.topRightCornerSize.getCornerSize(bounds) : 0f;
        boolean roundRect = false;
        // A shape that is already a round rect needs no bounds change and keeps the top-right
        // radius.
        if (!bounds.isEmpty() && shape != null && shape.isRoundRect(bounds)) {
            roundRect = true;
        } else if (!bounds.isEmpty() && shape != null && shapeEnabled && !shape.isRoundRect(bounds)) {
            ShapeModel model = shape;
            // Only shapes with all four corners of type RoundedCorner are handled. Mixed non-zero
            // radii match none of the branches below and leave roundRect false.
            if (model.topLeftCorner instanceof RoundedCorner
                    && model.topRightCorner instanceof RoundedCorner
                    && model.bottomLeftCorner instanceof RoundedCorner
                    && model.bottomRightCorner instanceof RoundedCorner) {
                RectF currentBounds = bounds;
                float topLeft = model.topLeftCornerSize.getCornerSize(currentBounds);
                float topRight = shape.topRightCornerSize.getCornerSize(bounds);
                float bottomLeft = shape.bottomLeftCornerSize.getCornerSize(bounds);
                float bottomRight = shape.bottomRightCornerSize.getCornerSize(bounds);
                // Rounded on one side only: extend the bounds past the square side so that a single
                // radius round rect outline matches the shape.
                if (topLeft == 0f && bottomLeft == 0f && topRight == bottomRight) {
                    // Example: bounds 0..100 wide, with right corners of 16 and left corners of 0,
                    // become -16..100. The left rounding then falls outside the view, and one 16
                    // px radius matches. These branches change the shared bounds in place, so
                    // getOutline uses the extended rectangle.
                    bounds.set(bounds.left - topRight, bounds.top, bounds.right, bounds.bottom);
                    cornerRadius = topRight;
                    roundRect = true;
                } else if (topLeft == 0f && topRight == 0f && bottomLeft == bottomRight) {
                    // Top corners square: the top edge moves up by the bottom radius.
                    bounds.set(bounds.left, bounds.top - bottomLeft, bounds.right, bounds.bottom);
                    cornerRadius = bottomLeft;
                    roundRect = true;
                } else if (topRight == 0f && bottomRight == 0f && topLeft == bottomLeft) {
                    // Right corners square: the right edge moves out by the left radius.
                    bounds.set(bounds.left, bounds.top, bounds.right + topLeft, bounds.bottom);
                    cornerRadius = topLeft;
                    roundRect = true;
                } else if (bottomLeft == 0f && bottomRight == 0f && topLeft == topRight) {
                    // Bottom corners square: the bottom edge moves down by the top radius.
                    bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom + topLeft);
                    cornerRadius = topLeft;
                    roundRect = true;
                }
            }
        }
        clipToOutline = roundRect;

        // isClipToOutline() is true when the shape is not a round rect or forceClip is set. The
        // view's clip flag is set to the negation of that value.
        navigationBar.setClipToOutline(!isClipToOutline());
        // When isClipToOutline() is true the view is redrawn. Otherwise only its outline is
        // recomputed.
        if (isClipToOutline()) {
            navigationBar.invalidate();
        } else {
            navigationBar.invalidateOutline();
        }
    }

    /**
     * The field clipToOutline being true means a round rect. In that case this returns false
     * unless forceClip is set.
     */
    @Override
    public final boolean isClipToOutline() {
        return !clipToOutline || forceClip;
    }

}
