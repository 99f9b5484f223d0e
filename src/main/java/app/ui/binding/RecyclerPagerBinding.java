package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a screen with a toolbar, back and menu buttons and a RecyclerView under a LinearLayout
 * root. Fields are set once and not checked.
 */
public final class RecyclerPagerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatImageView menuButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * backButton and menuButton share one type, so their argument order alone decides which is
     * which.
     */
    public RecyclerPagerBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView menuButton,
            @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
