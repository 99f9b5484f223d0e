/*
 * Aliases the app's generated attribute arrays so the custom views can read their styled
 * attributes through one class. Each field holds a reference to the very array in R.styleable, not
 * a copy, so changing an attribute set in resources changes it here too.
 */
package app.lifecycle;

import com.obralix.weather.R;

/** Attribute sets of the app's custom views (R.styleable), under the names the views read. */
public final class IndexViewStyleable {
    /**
     * The private constructor means the class only carries constants and is never instantiated.
     */
    private IndexViewStyleable() {}

    public static final int[] EMPTY_AD_VIEW = R.styleable.EmptyAdView;
    public static final int[] WEATHER_WARNING_INDICATOR = R.styleable.ItemWeatherWarningIndicator;
    public static final int[] MENU_ITEM_VIEW = R.styleable.MenuItemView;
    public static final int[] ItemWeatherNewsSetting = R.styleable.ItemWeatherNewsSetting;
    public static final int[] ItemHomeDetailView = R.styleable.ItemHomeDetailView;
    /**
     * The field named attrs holds the HourlyView set, which its name does not say.
     */
    public static final int[] attrs = R.styleable.HourlyView;
    public static final int[] itemNotificationSetting = R.styleable.ItemNotificationSetting;
    public static final int[] commonMoreButtonViewAttrs = R.styleable.CommonMoreButtonView;
    public static final int[] timelineViewAttrs = R.styleable.TimelineView;
    public static final int[] styleableAttrs = R.styleable.AirQualityOverviewView;
    public static final int[] UnitSettingItem = R.styleable.UnitSettingItem;
    public static final int[] UnitToggle = R.styleable.UnitToggle;
}
