package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for a screen with a toolbar and a list.
 */
public final class ActivityListBinding implements e1.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull public final Toolbar toolbar;        // Top app toolbar
    @NonNull public final RecyclerView list;      // List of items

    /**
     * The list comes before the toolbar here, the reverse of the field order. The types differ, so
     * a swap fails to compile instead of binding the wrong view.
     */
    public ActivityListBinding(@NonNull ConstraintLayout rootView,
                               @NonNull RecyclerView list,
                               @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.list = list;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
