/*
 * Holds six AppCompatTextView children of a LinearLayoutCompat root and is built only through its
 * constructor. Besides the numbered fields it offers named getters, each returning one of the same
 * six fields, so both names reach the very same view object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class TextGridBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatTextView textOne;

    @NonNull
    public final AppCompatTextView textTwo;

    @NonNull
    public final AppCompatTextView textThree;

    @NonNull
    public final AppCompatTextView textFour;

    @NonNull
    public final AppCompatTextView textFive;

    @NonNull
    public final AppCompatTextView textSix;

    public TextGridBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textTwo,
            @NonNull AppCompatTextView textThree, @NonNull AppCompatTextView textFour,
            @NonNull AppCompatTextView textFive, @NonNull AppCompatTextView textSix) {
        this.rootView = rootView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
    }

    // The lock screen's names for the six texts.
    @NonNull public AppCompatTextView getHumidityText() { return textOne; }
    /**
     * The mapping follows field order: textOne through textSix back the humidity, precipitation,
     * sunrise, sunset, UV and wind getters, so reordering the fields means reordering these
     * getters too.
     */
    @NonNull public AppCompatTextView getPrecipitationText() { return textTwo; }
    @NonNull public AppCompatTextView getSunriseText() { return textThree; }
    @NonNull public AppCompatTextView getSunsetText() { return textFour; }
    @NonNull public AppCompatTextView getUvText() { return textFive; }
    @NonNull public AppCompatTextView getWindText() { return textSix; }

    @NonNull
    @Override
    public final LinearLayoutCompat getRoot() {
        // Returns the LinearLayoutCompat root with its concrete type.
        return rootView;
    }
}
