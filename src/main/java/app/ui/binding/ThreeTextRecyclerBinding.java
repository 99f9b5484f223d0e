/*
 * Binds the three_text_recycler layout: a RecyclerView and three text views under a LinearLayout
 * root, which also serves as contentLayout. inflate checks the four required children in nested
 * order and only then calls the constructor. The constructor then looks up layoutExtra and
 * searchLayout on the root, outside that check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obralix.weather.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThreeTextRecyclerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    /**
     * Not annotated non-null: findViewById returns null when no view has the ID, so code using
     * layoutExtra or searchLayout must allow for null.
     */
    public final View layoutExtra;

    public final View searchLayout;

    public ThreeTextRecyclerBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull RecyclerView recyclerView2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.contentLayout = linearLayout2;
        this.recyclerView = recyclerView2;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.thirdTextView = textView3;
        // findViewById also matches the root itself and searches all descendants, whereas
        // findChildViewById searches only below the root.
        this.layoutExtra = linearLayout.findViewById(R.id.layoutExtra);
        this.searchLayout = linearLayout.findViewById(R.id.searchLayout);
    }

    @NonNull
    public static ThreeTextRecyclerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.three_text_recycler, null, false);
        // The cast happens before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before the missing-view checks run.
        LinearLayout linearLayout = (LinearLayout) inflate;
        // i follows the lookup in progress. Example: if recyclerView and textView1 are found but
        // textView2 is not, i is R.id.textView2 when control falls out to the throw.
        int i = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recyclerView);
        if (recyclerView != null) {
            i = R.id.textView1;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.textView1);
            if (textView != null) {
                i = R.id.textView2;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.textView2);
                if (textView2 != null) {
                    i = R.id.textView3;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.textView3);
                    if (textView3 != null) {
                        // The root is passed as both rootView and contentLayout.
                        return new ThreeTextRecyclerBinding(linearLayout, linearLayout, recyclerView, textView, textView2, textView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
