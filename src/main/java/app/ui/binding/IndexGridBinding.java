/*
 * Ties a LinearLayoutCompat root to twelve WhetherIndexView children found by fixed numeric ids,
 * so callers reach each view through a final field instead of searching for it. The static bind
 * method looks them up in a fixed order inside a labeled block, and it builds the binding through
 * the constructor only when every child is present. A missing child ends the block early, and the
 * method throws with the resource name of the id it was seeking. Once built, the binding holds
 * plain references and does no further work.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.custom.WhetherIndexView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable holders: every field is final and public, so code reads the views
 * directly and cannot swap them.
 */
public final class IndexGridBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    /**
     * The twelve index views keep the order bind looks them up in, one to twelve, and none of them
     * is null once bind returns.
     */
    @NonNull
    public final WhetherIndexView indexOne;

    @NonNull
    public final WhetherIndexView indexTwo;

    @NonNull
    public final WhetherIndexView indexThree;

    @NonNull
    public final WhetherIndexView indexFour;

    @NonNull
    public final WhetherIndexView indexFive;

    @NonNull
    public final WhetherIndexView indexSix;

    @NonNull
    public final WhetherIndexView indexSeven;

    @NonNull
    public final WhetherIndexView indexEight;

    @NonNull
    public final WhetherIndexView indexNine;

    @NonNull
    public final WhetherIndexView indexTen;

    @NonNull
    public final WhetherIndexView indexEleven;

    @NonNull
    public final WhetherIndexView indexTwelve;

    public IndexGridBinding(@NonNull LinearLayoutCompat rootView, @NonNull WhetherIndexView indexOne,
            @NonNull WhetherIndexView indexTwo, @NonNull WhetherIndexView indexThree,
            @NonNull WhetherIndexView indexFour, @NonNull WhetherIndexView indexFive,
            @NonNull WhetherIndexView indexSix, @NonNull WhetherIndexView indexSeven,
            @NonNull WhetherIndexView indexEight, @NonNull WhetherIndexView indexNine,
            @NonNull WhetherIndexView indexTen, @NonNull WhetherIndexView indexEleven,
            @NonNull WhetherIndexView indexTwelve) {
        this.rootView = rootView;
        this.indexOne = indexOne;
        this.indexTwo = indexTwo;
        this.indexThree = indexThree;
        this.indexFour = indexFour;
        this.indexFive = indexFive;
        this.indexSix = indexSix;
        this.indexSeven = indexSeven;
        this.indexEight = indexEight;
        this.indexNine = indexNine;
        this.indexTen = indexTen;
        this.indexEleven = indexEleven;
        this.indexTwelve = indexTwelve;
    }

    @NonNull
    @Override
    public final LinearLayoutCompat getRoot() {
        // Returns the same root that was bound, which bind got by casting the view it was given.
        return rootView;
    }

    @NonNull
    public static IndexGridBinding bind(@NonNull View view) {
        // Declared outside the labeled block so the code after it can still read the last id that
        // was tried.
        int id;
        missingId: {
            // Each id is stored before its lookup, so a break leaves id naming the first missing
            // child; for example, if the first three are found and the fourth lookup returns null,
            // the message names the fourth id, not the third.
            id = 2131296630;
            // findChildViewById searches the children of view rather than view itself and yields
            // null when nothing has the id; the cast fixes the expected type, so a child of
            // another class throws ClassCastException here.
            WhetherIndexView indexOne = (WhetherIndexView) ViewBindings.findChildViewById(view, id);
            if (indexOne == null) {
                break missingId;
            }

            id = 2131296634;
            WhetherIndexView indexTwo = (WhetherIndexView) ViewBindings.findChildViewById(view, id);
            if (indexTwo == null) {
                break missingId;
            }

            id = 2131296636;
            WhetherIndexView indexThree = (WhetherIndexView) ViewBindings.findChildViewById(view, id);
            if (indexThree == null) {
                break missingId;
            }

            id = 2131296643;
            WhetherIndexView indexFour = (WhetherIndexView) ViewBindings.findChildViewById(view, id);
            if (indexFour == null) {
                break missingId;
            }

            id = 2131296644;
            WhetherIndexView indexFive = (WhetherIndexView) ViewBindings.findChildViewById(view, id);
            if (indexFive == null) {
                break missingId;
            }

            id = 2131296645;
            WhetherIndexView indexSix = (WhetherIndexView) ViewBindings.findChildViewById(view, id);
            if (indexSix == null) {
                break missingId;
            }

            id = 2131296647;
            WhetherIndexView indexSeven = (WhetherIndexView) ViewBindings.findChildViewById(view, id);
            if (indexSeven == null) {
                break missingId;
            }

            id = 2131296661;
            WhetherIndexView indexEight = (WhetherIndexView) ViewBindings.findChildViewById(view, id);
            if (indexEight == null) {
                break missingId;
            }

            id = 2131296663;
            WhetherIndexView indexNine = (WhetherIndexView) ViewBindings.findChildViewById(view, id);
            if (indexNine == null) {
                break missingId;
            }

            id = 2131296669;
            WhetherIndexView indexTen = (WhetherIndexView) ViewBindings.findChildViewById(view, id);
            if (indexTen == null) {
                break missingId;
            }

            id = 2131296670;
            WhetherIndexView indexEleven = (WhetherIndexView) ViewBindings.findChildViewById(view, id);
            if (indexEleven == null) {
                break missingId;
            }

            id = 2131296671;
            WhetherIndexView indexTwelve = (WhetherIndexView) ViewBindings.findChildViewById(view, id);
            if (indexTwelve == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast requires the bound view
            // itself to be a LinearLayoutCompat.
            return new IndexGridBinding((LinearLayoutCompat) view, indexOne, indexTwo, indexThree, indexFour, indexFive, indexSix, indexSeven, indexEight, indexNine, indexTen, indexEleven, indexTwelve);
        }
        // Runs only after a break; the local string may share the label's name because Java keeps
        // labels in a separate namespace.
        String missingId = view.getResources().getResourceName(id);
        // Nothing here catches the exception, so a layout lacking any of the twelve children fails
        // at bind time rather than later when a field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
