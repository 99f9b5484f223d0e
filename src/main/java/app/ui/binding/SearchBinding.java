/*
 * Binds the fr_search layout, a LinearLayout root with thirteen required children, including an
 * EditText, a ProgressBar, two RecyclerViews, a CardView and a custom EmptyAdView. Both inflate
 * overloads lead into bind, which checks each id in a fixed order and constructs the object only
 * when all are present. The constructor then fills four alias fields from the same EditText and
 * ProgressBar, so several names point at one view. Any state set through one of these names, such
 * as text or visibility, is seen through the others.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;
import com.obralix.weather.ui.custom.EmptyAdView;

public final class SearchBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView btnClearText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout layoutTextSearch;

    @NonNull
    public final TextView tvLegend;

    @NonNull
    public final LinearLayout layoutSuggestion;

    @NonNull
    public final TextView tvNoResults;

    @NonNull
    public final CardView cardSuggested;

    /**
     * rv_suggestions and rv_items are distinct RecyclerView instances, so an adapter or layout
     * manager set on one has no effect on the other.
     */
    @NonNull
    public final RecyclerView rvSuggestions;

    @NonNull
    public final FrameLayout frSuggestedLocation;

    @NonNull
    public final RecyclerView rvItems;

    /**
     * bind requires the view under empty_ad_view to be an EmptyAdView or a subclass, or the
     * assignment throws ClassCastException.
     */
    @NonNull
    public final EmptyAdView emptyAdView;

    /** The same view as etSearch, under the name other callers read. */
    @NonNull
    public final EditText editText;

    /** The same view as etSearch, under the name other callers read. */
    @NonNull
    public final EditText searchInput;

    /** The same view as etSearch, under the name other callers read. */
    @NonNull
    public final EditText edtSearch;

    /** The same view as progressBar, under the name other callers read. */
    @NonNull
    public final ProgressBar progressView;

    /**
     * Takes only the root and the thirteen looked-up views; the alias fields are derived here
     * rather than passed in.
     */
    private SearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull EditText etSearch, @NonNull ImageView btnClearText, @NonNull ProgressBar progressBar, @NonNull LinearLayout layoutTextSearch, @NonNull TextView tvLegend, @NonNull LinearLayout layoutSuggestion, @NonNull TextView tvNoResults, @NonNull CardView cardSuggested, @NonNull RecyclerView rvSuggestions, @NonNull FrameLayout frSuggestedLocation, @NonNull RecyclerView rvItems, @NonNull EmptyAdView emptyAdView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.etSearch = etSearch;
        this.btnClearText = btnClearText;
        this.progressBar = progressBar;
        this.layoutTextSearch = layoutTextSearch;
        this.tvLegend = tvLegend;
        this.layoutSuggestion = layoutSuggestion;
        this.tvNoResults = tvNoResults;
        this.cardSuggested = cardSuggested;
        this.rvSuggestions = rvSuggestions;
        this.frSuggestedLocation = frSuggestedLocation;
        this.rvItems = rvItems;
        this.emptyAdView = emptyAdView;
        // The aliases are assigned from parameters that bind has already null-checked, so they
        // keep the non-null guarantee and need no extra lookup. They refer to the same objects, so
        // etSearch == edtSearch is true.
        this.editText = etSearch;
        this.searchInput = etSearch;
        this.edtSearch = etSearch;
        this.progressView = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A given parent supplies layout params, while attaching is left to the explicit addView.
        // That call needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fr_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id currently being searched, so a break reports the first missing
        // one. If btn_back exists but et_search does not, id is R.id.et_search after two lookups,
        // and btn_clear_text and the ids after it are never checked.
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.et_search;
            // The view under et_search must be an EditText or a subclass. A plain TextView there
            // throws ClassCastException at this assignment rather than the missing-view error.
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }
            id = R.id.btn_clear_text;
            ImageView btnClearText = ViewBindings.findChildViewById(rootView, id);
            if (btnClearText == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.layout_text_search;
            LinearLayout layoutTextSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutTextSearch == null) {
                break missingId;
            }
            id = R.id.tv_legend;
            TextView tvLegend = ViewBindings.findChildViewById(rootView, id);
            if (tvLegend == null) {
                break missingId;
            }
            id = R.id.layout_suggestion;
            LinearLayout layoutSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (layoutSuggestion == null) {
                break missingId;
            }
            id = R.id.tv_no_results;
            TextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
            if (tvNoResults == null) {
                break missingId;
            }
            id = R.id.card_suggested;
            CardView cardSuggested = ViewBindings.findChildViewById(rootView, id);
            if (cardSuggested == null) {
                break missingId;
            }
            id = R.id.rv_suggestions;
            RecyclerView rvSuggestions = ViewBindings.findChildViewById(rootView, id);
            if (rvSuggestions == null) {
                break missingId;
            }
            id = R.id.fr_suggested_location;
            FrameLayout frSuggestedLocation = ViewBindings.findChildViewById(rootView, id);
            if (frSuggestedLocation == null) {
                break missingId;
            }
            id = R.id.rv_items;
            RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
            if (rvItems == null) {
                break missingId;
            }
            id = R.id.empty_ad_view;
            EmptyAdView emptyAdView = ViewBindings.findChildViewById(rootView, id);
            if (emptyAdView == null) {
                break missingId;
            }
            // Reached only once all thirteen views are found. The cast requires the root to be a
            // LinearLayout.
            return new SearchBinding((LinearLayout) rootView, btnBack, etSearch, btnClearText, progressBar, layoutTextSearch, tvLegend, layoutSuggestion, tvNoResults, cardSuggested, rvSuggestions, frSuggestedLocation, rvItems, emptyAdView);
        }
        // getResourceName converts the id saved at the break into its full resource name, for
        // example one ending in id/et_search, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
