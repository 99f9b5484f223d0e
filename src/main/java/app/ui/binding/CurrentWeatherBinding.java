/*
 * Binds the current_weather layout: the current-conditions view, an hourly view, a themed
 * background, two more-buttons, a progress bar, and title and value texts. inflate does all the
 * work itself: it inflates with no parent and checks nine children one after another. Only then
 * does it call the constructor; the first missing child ends the chain and its resource name goes
 * into the exception. The constructor then looks up tvEmpty and pgLoading directly on the root,
 * outside that check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.obralix.weather.R;
import com.obralix.weather.ui.home.sub_view.CurrentlyView;
import com.obralix.weather.ui.hourly.sub_view.HourlyView;
import com.obralix.weather.ui.view.CommonMoreButtonView;
import com.dravalor.theme.customview.themeview.ThemeBackgroundView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CurrentWeatherBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ThemeBackgroundView backgroundView;

    @NonNull
    public final HourlyView hourlyView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final CommonMoreButtonView firstButton;

    @NonNull
    public final CurrentlyView currentlyView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final CommonMoreButtonView secondButton;

    @NonNull
    public final View dividerView;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final ProgressBar pgLoading;

    /**
     * inflate passes the root View for both view and view2, so rootView and dividerView are the
     * same object when built that way. Several of the eleven parameters share a type (two
     * CommonMoreButtonView, two View), so a positional mix-up still compiles.
     */
    public CurrentWeatherBinding(@NonNull View view, @NonNull CommonMoreButtonView commonMoreButtonView, @NonNull CommonMoreButtonView commonMoreButtonView2, @NonNull CurrentlyView currentlyView2, @NonNull View view2, @NonNull HourlyView hourlyView2, @NonNull ThemeBackgroundView themeBackgroundView, @NonNull LinearLayout linearLayout, @NonNull ProgressBar progressBar2, @NonNull AppCompatTextView appCompatTextView, @NonNull TextView textView) {
        this.rootView = view;
        this.firstButton = commonMoreButtonView;
        this.secondButton = commonMoreButtonView2;
        this.currentlyView = currentlyView2;
        this.dividerView = view2;
        this.hourlyView = hourlyView2;
        this.backgroundView = themeBackgroundView;
        this.contentLayout = linearLayout;
        this.progressBar = progressBar2;
        this.titleView = appCompatTextView;
        this.valueView = textView;
        // findViewById searches the root and all its descendants and returns null when nothing
        // matches. These two fields are therefore not checked the way the nine views in inflate
        // are, and a layout lacking tvEmpty or pgLoading leaves them null.
        this.tvEmpty = view.findViewById(R.id.tvEmpty);
        this.pgLoading = view.findViewById(R.id.pgLoading);
    }

    @NonNull
    public static CurrentWeatherBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent given, the root's XML layout params are not applied until the caller adds
        // the view with params of its own.
        View inflate = layoutInflater.inflate(R.layout.current_weather, null, false);
        // i tracks the ID of the current lookup, and each nested branch updates it before looking
        // up, so when the chain falls through, i names the view that came back null. Example: if
        // firstButton and secondButton are found but currentlyView is not, i is R.id.currentlyView
        // at the throw.
        int i = R.id.firstButton;
        // A view found under one of these IDs but of a different class fails at its cast with
        // ClassCastException, not with the missing-view message below.
        CommonMoreButtonView commonMoreButtonView = (CommonMoreButtonView) ViewBindings.findChildViewById(inflate, R.id.firstButton);
        if (commonMoreButtonView != null) {
            i = R.id.secondButton;
            CommonMoreButtonView commonMoreButtonView2 = (CommonMoreButtonView) ViewBindings.findChildViewById(inflate, R.id.secondButton);
            if (commonMoreButtonView2 != null) {
                i = R.id.currentlyView;
                CurrentlyView currentlyView = (CurrentlyView) ViewBindings.findChildViewById(inflate, R.id.currentlyView);
                if (currentlyView != null) {
                    i = R.id.hourlyView;
                    HourlyView hourlyView = (HourlyView) ViewBindings.findChildViewById(inflate, R.id.hourlyView);
                    if (hourlyView != null) {
                        i = R.id.backgroundView;
                        ThemeBackgroundView themeBackgroundView = (ThemeBackgroundView) ViewBindings.findChildViewById(inflate, R.id.backgroundView);
                        if (themeBackgroundView != null) {
                            i = R.id.contentLayout;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.contentLayout);
                            if (linearLayout != null) {
                                i = R.id.progressBar;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.progressBar);
                                if (progressBar != null) {
                                    i = R.id.titleView;
                                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.titleView);
                                    if (appCompatTextView != null) {
                                        i = R.id.valueView;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.valueView);
                                        if (textView != null) {
                                            return new CurrentWeatherBinding(inflate, commonMoreButtonView, commonMoreButtonView2, currentlyView, inflate, hourlyView, themeBackgroundView, linearLayout, progressBar, appCompatTextView, textView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any level of the nesting. Because the innermost success returns, falling
        // out of the ifs means the lookup for the current i returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
