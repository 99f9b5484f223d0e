package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import e1.a_2;

/**
 * Binding for a card item. Afterwards only the root, the card and the first text view can be
 * reached.
 */
public final class CardItemBinding2 implements a_2 {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatTextView textView;

    // The second text view is accepted but not kept.
    public CardItemBinding2(@NonNull LinearLayoutCompat linearLayoutCompat, @NonNull CardView cardView, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2) {
        this.rootView = linearLayoutCompat;
        this.cardView = cardView;
        this.textView = appCompatTextView;
    }

    /**
     * Returns the root layout passed to the constructor.
     */
    @Override
    @NonNull
    public final View b() {
        return this.rootView;
    }
}
