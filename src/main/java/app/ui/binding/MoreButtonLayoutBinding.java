/*
 * Inflates or binds a FrameLayout whose children include a more button, an ad view, a toolbar
 * container, a horizontal list and two included layouts, which become nested bindings. inflate
 * creates the view tree and passes it to bind. bind finds each required child in order, builds the
 * nested bindings from the included roots, and then calls the constructor. Any missing child, here
 * or inside a nested bind, stops the process with a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.obralix.customviews.viewpager3.HorizontalRecyclerview;
import com.obralix.weather.ui.custom.EmptyAdView;
import com.obralix.weather.ui.view.CommonMoreButtonView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class MoreButtonLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CommonMoreButtonView btMore;

    @NonNull
    public final EmptyAdView adView;

    /**
     * headerBinding and contentBinding are bindings, not views: bind builds them from the roots of
     * the included layouts, so their own fields are already resolved.
     */
    @NonNull
    public final ItemImageFrameBinding headerBinding;

    @NonNull
    public final LinearLayoutCompat toolbarContainer;

    @NonNull
    public final HorizontalRecyclerview recyclerView;

    /** The same view as recyclerView, as the theme preview reads it. */
    @NonNull
    public final HorizontalRecyclerview rvHourly;

    @NonNull
    public final CompactRowBinding contentBinding;

    public MoreButtonLayoutBinding(@NonNull FrameLayout rootView, @NonNull CommonMoreButtonView btMore,
            @NonNull EmptyAdView adView, @NonNull ItemImageFrameBinding headerBinding,
            @NonNull LinearLayoutCompat toolbarContainer, @NonNull HorizontalRecyclerview recyclerView,
            @NonNull CompactRowBinding contentBinding) {
        this.rootView = rootView;
        this.btMore = btMore;
        this.adView = adView;
        this.headerBinding = headerBinding;
        this.toolbarContainer = toolbarContainer;
        this.recyclerView = recyclerView;
        this.rvHourly = recyclerView;
        this.contentBinding = contentBinding;
    }

    @NonNull
    @Override
    public final FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent but attachToRoot false lets the inflater derive layout params
        // from parent, while the add happens in the next step; addView is called on parent, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.more_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoreButtonLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bt_more;
            CommonMoreButtonView btMore = ViewBindings.findChildViewById(rootView, id);
            if (btMore == null) {
                break missingId;
            }
            id = R.id.ad_view;
            EmptyAdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }
            id = R.id.header_binding;
            // The included layout's root is fetched as a plain View and handed to
            // ItemImageFrameBinding.bind, which runs its own lookups and can throw before this
            // method reaches toolbar_container.
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding == null) {
                break missingId;
            }
            ItemImageFrameBinding binding_headerBinding = ItemImageFrameBinding.bind(headerBinding);
            id = R.id.toolbar_container;
            LinearLayoutCompat toolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            HorizontalRecyclerview recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.content_binding;
            View contentBinding = ViewBindings.findChildViewById(rootView, id);
            if (contentBinding == null) {
                break missingId;
            }
            // Built only after the content root was found, so every child of both included layouts
            // has been resolved before the outer binding exists.
            CompactRowBinding binding_contentBinding = CompactRowBinding.bind(contentBinding);
            // The cast requires rootView to be a FrameLayout, or a ClassCastException follows
            // after all lookups have passed.
            return new MoreButtonLayoutBinding((FrameLayout) rootView, btMore, adView, binding_headerBinding, toolbarContainer, recyclerView, binding_contentBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
