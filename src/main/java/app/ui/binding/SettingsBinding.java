/*
 * Holds the views of a settings screen: a ConstraintLayout root, six LinearLayoutCompat rows, five
 * SwitchCompat controls and a toolbar. There is no bind or inflate method, so the constructor is
 * the only way to build one, and it stores its thirteen arguments in the same order as its
 * parameters.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat firstRow;

    @NonNull
    public final LinearLayoutCompat secondRow;

    @NonNull
    public final LinearLayoutCompat thirdRow;

    @NonNull
    public final LinearLayoutCompat fourthRow;

    @NonNull
    public final LinearLayoutCompat fifthRow;

    @NonNull
    public final LinearLayoutCompat sixthRow;

    @NonNull
    public final SwitchCompat firstSwitch;

    @NonNull
    public final SwitchCompat secondSwitch;

    @NonNull
    public final SwitchCompat thirdSwitch;

    @NonNull
    public final SwitchCompat fourthSwitch;

    @NonNull
    public final SwitchCompat fifthSwitch;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Arguments of the same type sit next to each other, six rows and then five switches, so a
     * swapped pair still compiles; the constructor checks nothing and keeps each reference as
     * given.
     */
    public SettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat firstRow, @NonNull LinearLayoutCompat secondRow,
            @NonNull LinearLayoutCompat thirdRow, @NonNull LinearLayoutCompat fourthRow,
            @NonNull LinearLayoutCompat fifthRow, @NonNull LinearLayoutCompat sixthRow,
            @NonNull SwitchCompat firstSwitch, @NonNull SwitchCompat secondSwitch,
            @NonNull SwitchCompat thirdSwitch, @NonNull SwitchCompat fourthSwitch,
            @NonNull SwitchCompat fifthSwitch, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.fifthSwitch = fifthSwitch;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public final ConstraintLayout getRoot() {
        // Returns the ConstraintLayout given to the constructor, typed so callers need no cast.
        return rootView;
    }
}
