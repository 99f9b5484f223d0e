/*
 * Binds the card_item2 layout: a card and two text views inside a LinearLayoutCompat root. The
 * constructor stores each argument under two names, so cardView and cardPollutant are the same
 * object, as are textView and tvPollutantName. tvPollutantValue holds the view found under
 * app_compat_text_view2.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class CardItemBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatTextView textView;

    /** The names AirQualityOverviewView reads: the card, the text view and the second text view. */
    @NonNull
    public final CardView cardPollutant;

    @NonNull
    public final AppCompatTextView tvPollutantName;

    @NonNull
    public final AppCompatTextView tvPollutantValue;

    // The second text view is accepted but not kept.
    public CardItemBinding2(@NonNull LinearLayoutCompat linearLayoutCompat, @NonNull CardView cardView, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2) {
        this.rootView = linearLayoutCompat;
        this.cardView = cardView;
        this.textView = appCompatTextView;
        this.cardPollutant = cardView;
        this.tvPollutantName = appCompatTextView;
        this.tvPollutantValue = appCompatTextView2;
    }

    @Override
    @NonNull
    public final LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Passing null as the parent means the root's XML layout params are dropped; the caller
        // must supply params when adding it somewhere.
        return bind(inflater.inflate(R.layout.card_item2, null, false));
    }

    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id naming the missing view. For example, a
        // missing text_view stops the chain before app_compat_text_view2 is looked up, and
        // text_view is the name reported.
        missingId: {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.text_view;
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.app_compat_text_view2;
            AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView2 == null) {
                break missingId;
            }
            // The cast requires the inflated root to be a LinearLayoutCompat.
            return new CardItemBinding2((LinearLayoutCompat) rootView, cardView, textView, appCompatTextView2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
