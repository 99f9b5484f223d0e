/*
 * Holds typed references to the views of a card layout: a CardView, a themed header sub-binding,
 * an icon and many text views. Instances come from the constructor, which takes every view
 * ready-made. Getters near the end expose fields under other names. Four of them look their view
 * up by id on each call instead of reading a field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

/**
 * View binding for a card layout.
 */
public final class WeatherCardBinding2 implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    // UI components
    @NonNull
    public final CardView card;
    /**
     * A sub-binding rather than a view; getLayoutWeatherBackground hands it out as is.
     */
    @NonNull
    public final ThemeBackgroundLayoutBinding header;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final TextView tempHigh;
    @NonNull
    public final TextView tempLow;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView subtitle;
    @NonNull
    public final TextView valueOne;
    @NonNull
    public final TextView valueTwo;
    @NonNull
    public final TextView valueThree;
    @NonNull
    public final AppCompatTextView label;
    @NonNull
    public final TextView note;
    @NonNull
    public final AppCompatTextView detailOne;
    @NonNull
    public final AppCompatTextView detailTwo;
    @NonNull
    public final TextView footer;
    @NonNull
    public final TextView footerText;

    /**
     * Parameters start with tempHigh and tempLow before card, unlike the field order. Thirteen of
     * them are TextView or AppCompatTextView, so a misplaced argument compiles and binds the wrong
     * view.
     */
    public WeatherCardBinding2(@NonNull FrameLayout root,
                               @NonNull TextView tempHigh,
                               @NonNull TextView tempLow,
                               @NonNull CardView card,
                               @NonNull ThemeBackgroundLayoutBinding header,
                               @NonNull AppCompatImageView icon,
                               @NonNull LinearLayout container,
                               @NonNull AppCompatTextView title,
                               @NonNull AppCompatTextView subtitle,
                               @NonNull TextView valueOne,
                               @NonNull TextView valueTwo,
                               @NonNull TextView valueThree,
                               @NonNull AppCompatTextView label,
                               @NonNull TextView note,
                               @NonNull AppCompatTextView detailOne,
                               @NonNull AppCompatTextView detailTwo,
                               @NonNull TextView footer,
                               @NonNull TextView footerText) {
        // The root parameter is named root but stored in rootView. No argument is checked, so the
        // @NonNull fields hold only what the caller passes.
        this.rootView = root;
        this.card = card;
        this.header = header;
        this.icon = icon;
        this.tempHigh = tempHigh;
        this.tempLow = tempLow;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.label = label;
        this.note = note;
        this.detailOne = detailOne;
        this.detailTwo = detailTwo;
        this.footer = footer;
        this.footerText = footerText;
    }

    /** The news popup's date and time labels (ids tvValueTwo and tvExtraThree). */
    public TextView getTvValueTwo() { return valueThree; }
    /**
     * getTvValueThree returns footer, while the getter above returns valueThree; neither getter
     * name matches its field name.
     */
    public TextView getTvValueThree() { return footer; }

    // The names the news service uses; the two buttons, the turn-off hint and the ad slot are
    // looked up by id.
    public CardView getContainerWeatherNews() { return card; }
    public AppCompatTextView getTvAddressName() { return title; }
    public AppCompatImageView getIvWeatherIcon() { return icon; }
    public AppCompatTextView getTvSummary() { return subtitle; }
    /**
     * Returns valueTwo. tempHigh and tempLow are the fields behind the max and min getters.
     */
    public TextView getTvTemperature() { return valueTwo; }
    public TextView getTvTempMax() { return tempHigh; }
    public TextView getTvTempMin() { return tempLow; }
    /**
     * Returns note.
     */
    public TextView getTvTempUnit() { return note; }
    public AppCompatTextView getTvHumidity() { return detailOne; }
    public AppCompatTextView getTvPrecipitation() { return detailTwo; }
    public ThemeBackgroundLayoutBinding getLayoutWeatherBackground() { return header; }
    /**
     * This getter and the three after it call findViewById on rootView each time instead of
     * caching. findViewById returns null when no view has the id, so callers must handle null, and
     * the search includes rootView itself.
     */
    public View getBtnClose() { return rootView.findViewById(com.obralix.weather.R.id.btnClose); }
    public View getBtnViewDetail() { return rootView.findViewById(com.obralix.weather.R.id.btnViewDetail); }
    /**
     * The result is cast to TextView at this call, so a view with that id of another class throws
     * ClassCastException.
     */
    public TextView getTvTurnOff() { return rootView.findViewById(com.obralix.weather.R.id.tvTurnOff); }
    /**
     * Likewise cast to ViewGroup, so a non-ViewGroup view with that id throws ClassCastException.
     */
    public android.view.ViewGroup getAdsContainer() { return rootView.findViewById(com.obralix.weather.R.id.adsContainer); }


    /**
     * Returns the FrameLayout passed to the constructor as root.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
