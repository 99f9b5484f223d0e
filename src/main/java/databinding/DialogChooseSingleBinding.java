/*
 * Holds direct references to the title text, item list and cancel and done buttons of the
 * dialog_choose_single layout, so callers avoid repeated view lookups. A caller either inflates
 * the layout through inflate, which then hands the root to bind, or passes an already inflated
 * root straight to bind. Both paths yield an instance only when all four child views are found.
 * The root itself must be a LinearLayout, because bind casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class DialogChooseSingleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RecyclerView rvItems;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnDone;

    /**
     * Private, so instances come only from bind after every lookup has succeeded, which is what
     * keeps each field non-null.
     */
    private DialogChooseSingleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull RecyclerView rvItems, @NonNull Button btnCancel, @NonNull Button btnDone) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.rvItems = rvItems;
        this.btnCancel = btnCancel;
        this.btnDone = btnDone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChooseSingleBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the returned root carries no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChooseSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach false and adds the view afterwards; passing parent still
        // lets the root's layout params be built for it. When attachToParent is true, parent must
        // be non-null or addView fails.
        View root = inflater.inflate(R.layout.dialog_choose_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChooseSingleBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that after a break it still names the view that
        // was missing.
        int id;
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.rv_items;
            RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
            if (rvItems == null) {
                break missingId;
            }
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btn_done;
            Button btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }
            return new DialogChooseSingleBinding((LinearLayout) rootView, tvTitle, rvItems, btnCancel, btnDone);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name, so a missing rv_items is reported by that entry rather than by
        // a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
