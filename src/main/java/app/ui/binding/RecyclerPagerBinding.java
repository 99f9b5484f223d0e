/*
 * Binds a screen whose LinearLayout root holds back and menu buttons, a RecyclerView and a
 * toolbar. bind finds the four children in a fixed order and builds the binding only when all of
 * them exist; otherwise it throws with the missing id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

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
    public final LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerPagerBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so the code after the block can report which lookup
        // failed.
        int id;
        missingId: {
            // The order of lookups decides which child is reported when several are missing: with
            // both back_button and toolbar absent, the first break fires at back_button, so only
            // that name appears.
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.menu_button;
            AppCompatImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The cast assumes rootView is the LinearLayout at the top of the layout; any other
            // root type throws ClassCastException.
            return new RecyclerPagerBinding((LinearLayout) rootView, backButton, menuButton, recyclerView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException with the resource name appended, and nothing here
        // catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
