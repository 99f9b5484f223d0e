/*
 * Callback given a FloatingActionButton: it sets the button's X translation from a value the bar
 * derives from the stored offset, then calls the button's j with a no-op callback and true.
 */
package app.bottombar;

import androidx.annotation.NonNull;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslationListener extends FloatingActionButton.a_2 {
    public final BottomAppBar bottomAppBar;
    public final int translationOffset;

    public FabTranslationListener(BottomAppBar bottomAppBar, int translationOffset) {
        this.bottomAppBar = bottomAppBar;
        this.translationOffset = translationOffset;
    }

    @Override
    public final void a(@NonNull FloatingActionButton fab) {
        // The offset is not applied directly; it passes through the bar's B, and B's result
        // becomes the X translation.
        fab.setTranslationX(this.bottomAppBar.B(this.translationOffset));
        fab.j(new FloatingActionButton.a_2() {
                @Override
                public final void b() {
                    // nothing left to do once the button is shown again
                }
            }, true);
        }
    }
