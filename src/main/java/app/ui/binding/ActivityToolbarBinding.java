package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for a screen with a toolbar, a title and a list.
 */
public final class ActivityToolbarBinding implements e1.ViewBinding {

    @NonNull
    public final RelativeLayout rootView;  // Root layout container

    @NonNull public final Toolbar toolbar;      // Top navigation/action bar
    @NonNull public final TextView title;       // Screen title text
    @NonNull public final RecyclerView list;    // List of items

    /**
     * Order is list, toolbar, title, which is not the field order. Each parameter has a different
     * type, so a mix-up fails to compile rather than binding the wrong view.
     */
    public ActivityToolbarBinding(@NonNull RelativeLayout rootView,
                                  @NonNull RecyclerView list,
                                  @NonNull Toolbar toolbar,
                                  @NonNull TextView title) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.title = title;
        this.list = list;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
