/*
 * A compound FrameLayout that shows twelve weather detail tiles and keeps per-metric daily series
 * for a chart dialog. setDailyData rebuilds itemsByType, keyed by WeatherInfoType, from forecast
 * days. updateCurrently fills the tile titles from Currently and today's DataDay, then attaches
 * two click handlers to each tile. A click logs an analytics event and opens either
 * WeatherInfoListDialog, built from itemsByType and timeZoneOffset, or ItemDetailDialog; both need
 * setActivity to have supplied a non-null activity. If the list dialog is still showing when new
 * daily data arrives, it is refreshed in place.
 */
package com.obralix.weather.ui.home.sub_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper;
import com.obralix.weather.ui.dialogs.weatherinfo.ItemDetailDialog;
import com.obralix.weather.ui.dialogs.weatherinfo.WeatherInfoListDialog;
import com.obralix.weather.ui.dialogs.weatherinfo.WeatherInfoValueItem;
import com.obralix.weather.ui.dialogs.weatherinfo.WeatherInfoPoint;
import com.obralix.weather.ui.dialogs.weatherinfo.WeatherInfoType;
import com.obralix.norterio.models.weather.Currently;
import com.obralix.norterio.models.weather.DataDay;

import utils.DateHelper;
import app.notification2.WeatherFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import kotlin.Unit;

import databinding.HomeDetailBinding;

import app.analytics.AnalyticsEvent;
import app.state.AnalyticsHelper;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

public final class HomeDetailView extends FrameLayout {
    /**
     * Inflated in the constructor and attached to this view, so the tiles it exposes are this
     * view's children for its whole life.
     */
    private final HomeDetailBinding binding;
    /**
     * Last list dialog opened by showInfoDialog, kept so that setDailyData can push new series
     * into it while it is showing.
     */
    private WeatherInfoListDialog infoDialog;
    /**
     * Null until setActivity is called; both dialog methods return early while it is null, so
     * clicks then only log analytics.
     */
    private FragmentActivity activity;
    /**
     * Starts as the device zone's raw offset, which TimeZone reports in milliseconds without
     * daylight saving; setDailyData replaces it, and the dialogs receive it.
     */
    private int timeZoneOffset;
    private Currently currently;
    /**
     * One list of points per metric, in the order the days were given; replaced wholesale on each
     * setDailyData call.
     */
    private HashMap<WeatherInfoType, ArrayList<WeatherInfoPoint>> itemsByType;

    /**
     * Inflates the tile layout straight into this FrameLayout and starts with an empty series map,
     * so a list click made before setDailyData opens nothing.
     */
    public HomeDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HomeDetailBinding inflate = HomeDetailBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = inflate;
        this.timeZoneOffset = TimeZone.getDefault().getRawOffset();
        this.itemsByType = new HashMap<>();
    }

    /**
     * Delegates to the UV tile's own highlight; nothing else is changed.
     */
    public final void animateUvIndex() {
        this.binding.uvIndex.highlight();
    }

    /**
     * Matches by exact string through the null-safe Intrinsics.areEqual, so only "VIEW_HUMILITY"
     * highlights the humidity tile; null or any other name is ignored.
     */
    public final void animateItemByName(String name) {
        if (Intrinsics.areEqual(name, "VIEW_HUMILITY")) {
            this.binding.humidity.highlight();
        }
    }

    public final void animateWindSpeed() {
        this.binding.windSpeed.highlight();
    }

    /**
     * Clearing first means each call replaces all series rather than appending. With an empty list
     * the map stays empty and an open dialog is not refreshed, so it keeps showing the earlier
     * points.
     */
    public final void setDailyData(List<? extends DataDay> dailyData, int timeZoneOffset) {
        this.itemsByType.clear();
        this.timeZoneOffset = timeZoneOffset;

        if (!dailyData.isEmpty()) {
            // Leading days are skipped until the first one for which the date check fails
            boolean skipDay = true;
            // skipDay is only re-evaluated while it is still true. For days [A, B, C] where
            // isSameDay returns true for A and false for B, A is skipped and B and C are both
            // kept, even if C would test true again.
            for (DataDay data : dailyData) {
                if (skipDay) {
                    skipDay = DateHelper.INSTANCE.isSameDay(data.getTimeReal(), timeZoneOffset);
                }
                if (skipDay) {
                    continue;
                }
                // The day's time is the x-value shared by every series point built for this day.
                long timeReal = data.getTimeReal();

                // Get-or-create: the first included day creates the list, and the put below stores
                // it; later days append to the same list. Each metric below repeats this pattern.
                ArrayList<WeatherInfoPoint> uvItems = itemsByType.get(WeatherInfoType.UV);
                if (uvItems == null) {
                    uvItems = new ArrayList<>();
                }
                Double uvIndex = (double) data.getUvIndex();
                // The UV point also carries a warning level from uvWarning and formatted text, so
                // it is built as a WeatherInfoValueItem instead of a plain point.
                int wLevelValue = WeatherWarningHelper.uvWarning.levelFor(data.getUvIndex()).getValue();
                WeatherFormatter weatherFormatter = WeatherFormatter.INSTANCE;
                Context context = getContext();
                String uvText = weatherFormatter.formatUvIndex(context, data.getUvIndex());
                uvItems.add(new WeatherInfoValueItem(WeatherInfoType.UV, timeReal, uvIndex, wLevelValue, uvText));
                itemsByType.put(WeatherInfoType.UV, uvItems);

                ArrayList<WeatherInfoPoint> windBearingItems = itemsByType.get(WeatherInfoType.WIND_DIRECTION);
                if (windBearingItems == null) {
                    windBearingItems = new ArrayList<>();
                }
                Double windBearing = data.getWindBearing();
                String windDirectionText = weatherFormatter.formatWindDirection(getContext(), data.getWindBearing());
                // The wind direction point gets -1 in the level slot, unlike the UV point,
                // together with the formatted direction text.
                windBearingItems.add(new WeatherInfoValueItem(WeatherInfoType.WIND_DIRECTION, timeReal, windBearing, -1, windDirectionText));
                itemsByType.put(WeatherInfoType.WIND_DIRECTION, windBearingItems);

                ArrayList<WeatherInfoPoint> pressureItems = itemsByType.get(WeatherInfoType.PRESSURE);
                if (pressureItems == null) {
                    pressureItems = new ArrayList<>();
                }
                context = getContext();
                // The numeric value is taken back out of the formatted pressure string, with
                // commas turned into dots so decimal-comma output still parses, e.g. "1013,2"
                // becomes 1013.2. Text that still fails to parse is stored as 0.
                Number pressureValue = StringsKt.toDoubleOrNull(StringsKt.replace(weatherFormatter.formatPressure(context, data.getPressure(), false), ",", ".", false));
                if (pressureValue == null) {
                    pressureValue = 0;
                }
                pressureItems.add(new WeatherInfoPoint(timeReal, pressureValue));
                itemsByType.put(WeatherInfoType.PRESSURE, pressureItems);

                ArrayList<WeatherInfoPoint> precipitationItems = itemsByType.get(WeatherInfoType.PRECIPITATION);
                if (precipitationItems == null) {
                    precipitationItems = new ArrayList<>();
                }
                context = getContext();
                // precipitationValue returns a pair and only its second element is plotted; the
                // wind speed and visibility series use the first element of their pairs.
                Number numPrecipitation = (Number) weatherFormatter.precipitationValue(context, data.getPrecipIntensity()).getSecond();
                precipitationItems.add(new WeatherInfoPoint(timeReal, numPrecipitation));
                itemsByType.put(WeatherInfoType.PRECIPITATION, precipitationItems);

                ArrayList<WeatherInfoPoint> ozoneItems = itemsByType.get(WeatherInfoType.OZONE);
                if (ozoneItems == null) {
                    ozoneItems = new ArrayList<>();
                }
                // The cast truncates the ozone value toward zero, e.g. 287.9 becomes 287.
                Integer ozoneValue = (int) data.getOzone();
                ozoneItems.add(new WeatherInfoPoint(timeReal, ozoneValue));
                itemsByType.put(WeatherInfoType.OZONE, ozoneItems);

                ArrayList<WeatherInfoPoint> humidityItems = itemsByType.get(WeatherInfoType.HUMIDITY);
                if (humidityItems == null) {
                    humidityItems = new ArrayList<>();
                }
                Long humidityValue = weatherFormatter.humidityValue(data.getHumidity());
                humidityItems.add(new WeatherInfoPoint(timeReal, humidityValue));
                itemsByType.put(WeatherInfoType.HUMIDITY, humidityItems);

                ArrayList<WeatherInfoPoint> windSpeedItems = itemsByType.get(WeatherInfoType.WIND_SPEED);
                if (windSpeedItems == null) {
                    windSpeedItems = new ArrayList<>();
                }
                context = getContext();
                Number windSpeedValue = (Number) weatherFormatter.windSpeedValue(context, data.getWindSpeed()).getFirst();
                windSpeedItems.add(new WeatherInfoPoint(timeReal, windSpeedValue));
                itemsByType.put(WeatherInfoType.WIND_SPEED, windSpeedItems);

                ArrayList<WeatherInfoPoint> windChillItems = itemsByType.get(WeatherInfoType.WIND_CHILL);
                if (windChillItems == null) {
                    windChillItems = new ArrayList<>();
                }
                context = getContext();
                // The wind chill series takes the day's maximum apparent temperature, while the
                // tile title uses the current apparent temperature.
                Long windChillValue = weatherFormatter.windChillValue(context, data.getApparentTemperatureMax());
                windChillItems.add(new WeatherInfoPoint(timeReal, windChillValue));
                itemsByType.put(WeatherInfoType.WIND_CHILL, windChillItems);

                ArrayList<WeatherInfoPoint> visibilityItems = itemsByType.get(WeatherInfoType.VISIBILITY);
                if (visibilityItems == null) {
                    visibilityItems = new ArrayList<>();
                }
                context = getContext();
                Number visibilityValue = (Number) weatherFormatter.visibilityValue(context, data.getVisibility()).getFirst();
                visibilityItems.add(new WeatherInfoPoint(timeReal, visibilityValue));
                itemsByType.put(WeatherInfoType.VISIBILITY, visibilityItems);

                ArrayList<WeatherInfoPoint> dewPointItems = itemsByType.get(WeatherInfoType.DEW_POINT);
                if (dewPointItems == null) {
                    dewPointItems = new ArrayList<>();
                }
                context = getContext();
                Long dewPointValue = weatherFormatter.dewPointValue(context, data.getDewPoint());
                dewPointItems.add(new WeatherInfoPoint(timeReal, dewPointValue));
                itemsByType.put(WeatherInfoType.DEW_POINT, dewPointItems);

                ArrayList<WeatherInfoPoint> cloudCoverItems = itemsByType.get(WeatherInfoType.CLOUD_COVER);
                if (cloudCoverItems == null) {
                    cloudCoverItems = new ArrayList<>();
                }
                Integer cloudCoverValue = weatherFormatter.cloudCoverValue(data.getCloudCover());
                cloudCoverItems.add(new WeatherInfoPoint(timeReal, cloudCoverValue));
                itemsByType.put(WeatherInfoType.CLOUD_COVER, cloudCoverItems);

                ArrayList<WeatherInfoPoint> rainProbabilityItems = itemsByType.get(WeatherInfoType.RAIN_PROBABILITY);
                if (rainProbabilityItems == null) {
                    rainProbabilityItems = new ArrayList<>();
                }
                Integer rainProbabilityValue = weatherFormatter.rainProbabilityValue(data.getPrecipProbability());
                rainProbabilityItems.add(new WeatherInfoPoint(timeReal, rainProbabilityValue));
                itemsByType.put(WeatherInfoType.RAIN_PROBABILITY, rainProbabilityItems);
            }

            // Only a dialog that is still showing is refreshed; a dismissed one stays referenced
            // but is left untouched.
            WeatherInfoListDialog infoDialog = this.infoDialog;
            if (infoDialog != null && infoDialog.isShowing()) {
                infoDialog.updateItems(this.itemsByType, timeZoneOffset);
            }
        }
    }

    /**
     * currently must be non-null because it is read directly. A null today makes precipitation,
     * pressure and ozone fall back to 0, so those tiles show zero-based text.
     */
    public final void updateCurrently(Currently currently, DataDay today) {
        this.currently = currently;
        double intesity2 = today != null ? today.getPrecipIntensity() : 0.0;
        double pressure = today != null ? today.getPressure() : 0.0;
        float ozone = today != null ? today.getOzone() : 0.0F;
        HomeDetailBinding item = this.binding;
        ItemHomeDetailView title = item.rainProbability;
        WeatherFormatter weather = WeatherFormatter.INSTANCE;
        title.setTitle(weather.formatRainProbability(currently.getPrecipProbability()));

        ItemHomeDetailView weatherInfo = item.precipitation;
        Context context = this.getContext();
        weatherInfo.setTitle(weather.formatPrecipitation(context, intesity2));

        ItemHomeDetailView weather2 = item.humidity;
        Context context2 = this.getContext();
        weather2.setTitle(weather.formatHumidity(context2, currently.getHumidity(), false));

        ItemHomeDetailView description = item.uvIndex;
        Context context3 = this.getContext();
        description.setTitle(weather.formatUvIndex(context3, currently.getUvIndex()));

        item.cloudCover.setTitle(weather.formatCloudCover(currently.getCloudCover()));

        ItemHomeDetailView visibilityView = item.visibility;
        Context context4 = this.getContext();
        visibilityView.setTitle(weather.formatVisibility(context4, currently.getVisibility()));

        ItemHomeDetailView windSpeedView = item.windSpeed;
        Context context5 = this.getContext();
        windSpeedView.setTitle(weather.formatWindSpeed(context5, currently.getWindSpeed(), true));

        item.windDirection.setTitle(weather.formatWindDirection(this.getContext(), currently.getWindBearing()));

        ItemHomeDetailView windChillView = item.windChill;
        Context context6 = this.getContext();
        windChillView.setTitle(weather.formatWindChill(context6, currently.getApparentTemperature()));

        ItemHomeDetailView droplet = item.dewPoint;
        Context context7 = this.getContext();
        droplet.setTitle(weather.formatDewPoint(context7, currently.getDewPoint()));

        ItemHomeDetailView pressureView = item.pressure;
        Context context8 = this.getContext();
        pressureView.setTitle(WeatherFormatter.formatPressureWithDefaults(weather, context8, pressure, false, 4, null));

        // The ozone title is the truncated integer with no unit, e.g. 301.6 shows "301".
        item.ozone.setTitle(String.valueOf((int) ozone));

        // The order here is the order in which new click handlers are attached. This happens on
        // every call, so the tiles respond to clicks only after the first updateCurrently.
        Iterator items = CollectionsKt.listOf(
                new ItemHomeDetailView[]{
                        item.rainProbability,
                        item.precipitation,
                        item.humidity,
                        item.uvIndex,
                        item.cloudCover,
                        item.visibility,
                        item.windSpeed,
                        item.windDirection,
                        item.windChill,
                        item.dewPoint,
                        item.pressure,
                        item.ozone
                }
        ).iterator();

        // Detail-button handler. It logs the INFO analytics event and then opens ItemDetailDialog.
        // It reads the activity field at click time, so a later setActivity still takes effect.
        final class DetailClick extends Lambda implements Function1 {
            public final void handleClick(ItemHomeDetailView it) {
                logInfoClick(it);
                showItemDialog(HomeDetailView.this.activity, it);
            }

            @Override
            public Object invoke(Object p1) {
                handleClick((ItemHomeDetailView) p1);
                return Unit.INSTANCE;
            }

            /**
             * Arity 1 tells the Kotlin Lambda base class that this function takes one argument.
             */
            DetailClick() {
                super(1);
            }
        }

        // Whole-tile handler. It logs the INFO_ITEM analytics event and then opens the list dialog
        // built from itemsByType.
        final class ItemClick extends Lambda implements Function1 {
            public final void handleClick(ItemHomeDetailView it) {
                logItemClick(it);
                showInfoDialog(HomeDetailView.this.activity, it);
            }

            @Override
            public Object invoke(Object p1) {
                handleClick((ItemHomeDetailView) p1);
                return Unit.INSTANCE;
            }

            ItemClick() {
                super(1);
            }
        }

        // Each tile gets its own fresh handler instances. The handlers work out which metric was
        // clicked from the tile passed to them, not from the loop.
        while (items.hasNext()) {
            ItemHomeDetailView view = (ItemHomeDetailView) items.next();
            view.setOnDetailClick(new DetailClick());
            view.setOnItemClick(new ItemClick());
        }
    }

    /**
     * Maps the clicked tile to its INFO event by comparing it with each binding tile in turn. A
     * view matching none of them falls through to the ozone event, the same one the ozone tile
     * logs.
     */
    private final void logInfoClick(ItemHomeDetailView view) {
        HomeDetailBinding binding = this.binding;

        AnalyticsEvent event = Intrinsics.areEqual(view,binding.rainProbability) ? AnalyticsEvent.HOME_DETAILS_INFO_RAIN_PROBABILITY :
          (Intrinsics.areEqual(view,binding.precipitation) ? AnalyticsEvent.HOME_DETAILS_INFO_PRECIPITATION :
            (Intrinsics.areEqual(view,binding.humidity) ? AnalyticsEvent.HOME_DETAILS_INFO_HUMIDITY :
              (Intrinsics.areEqual(view,binding.uvIndex)? AnalyticsEvent.HOME_DETAILS_INFO_UV_INDEX:
                (Intrinsics.areEqual(view,binding.cloudCover) ? AnalyticsEvent.HOME_DETAILS_INFO_CLOUD_COVER :
                  (Intrinsics.areEqual(view,binding.visibility)? AnalyticsEvent.HOME_DETAILS_INFO_VISIBILITY:
                    (Intrinsics.areEqual(view,binding.windSpeed)? AnalyticsEvent.HOME_DETAILS_INFO_WIN_SPEED:
                        (Intrinsics.areEqual(view,binding.windDirection)? AnalyticsEvent.HOME_DETAILS_INFO_WIND_DIRECTION:
                            (Intrinsics.areEqual(view,binding.windChill)?AnalyticsEvent.HOME_DETAILS_INFO_WIND_CHILL:
                                (Intrinsics.areEqual(view,binding.dewPoint) ? AnalyticsEvent.HOME_DETAILS_INFO_DEW_POINT :
                                        (Intrinsics.areEqual(view, binding.pressure) ? AnalyticsEvent.HOME_DETAILS_INFO_PRESSURE :
                                                (Intrinsics.areEqual(view, binding.ozone)? AnalyticsEvent.HOME_DETAILS_INFO_OZONE:
                                                        AnalyticsEvent.HOME_DETAILS_INFO_OZONE)))))))))));

        // Logging comes before the dialog call in the handler, so the event is recorded even when
        // no activity is set and no dialog opens.
        AnalyticsHelper.logEvent(event, null);

    }

    /**
     * Same tile-to-event chain as logInfoClick but with the INFO_ITEM events, again ending in the
     * ozone event for an unmatched view.
     */
    private final void logItemClick(ItemHomeDetailView view) {

        HomeDetailBinding binding = this.binding;

        AnalyticsEvent event = Intrinsics.areEqual(view, binding.rainProbability) ? AnalyticsEvent.HOME_DETAILS_INFO_ITEM_RAIN_PROBABILITY :
                        (Intrinsics.areEqual(view,binding.precipitation) ? AnalyticsEvent.HOME_DETAILS_INFO_ITEM_PRECIPITATION :
                                (Intrinsics.areEqual(view,binding.humidity) ? AnalyticsEvent.HOME_DETAILS_INFO_ITEM_HUMIDITY :
                                        (Intrinsics.areEqual(view,binding.uvIndex)? AnalyticsEvent.HOME_DETAILS_INFO_ITEM_UV_INDEX:
                                                (Intrinsics.areEqual(view,binding.cloudCover) ? AnalyticsEvent.HOME_DETAILS_INFO_ITEM_CLOUD_COVER :
                                                        (Intrinsics.areEqual(view,binding.visibility)? AnalyticsEvent.HOME_DETAILS_INFO_ITEM_VISIBILITY:
                                                                (Intrinsics.areEqual(view,binding.windSpeed)? AnalyticsEvent.HOME_DETAILS_INFO_ITEM_WIN_SPEED:
                                                                        (Intrinsics.areEqual(view,binding.windDirection)? AnalyticsEvent.HOME_DETAILS_INFO_ITEM_WIND_DIRECTION:
                                                                                (Intrinsics.areEqual(view,binding.windChill)?AnalyticsEvent.HOME_DETAILS_INFO_ITEM_WIND_CHILL:
                                                                                        (Intrinsics.areEqual(view,binding.dewPoint) ? AnalyticsEvent.HOME_DETAILS_INFO_ITEM_DEW_POINT :
                                                                                                (Intrinsics.areEqual(view, binding.pressure) ? AnalyticsEvent.HOME_DETAILS_INFO_ITEM_PRESSURE :
                                                                                                        (Intrinsics.areEqual(view,binding.ozone)? AnalyticsEvent.HOME_DETAILS_INFO_ITEM_OZONE:
                                                                                                                AnalyticsEvent.HOME_DETAILS_INFO_ITEM_OZONE)))))))))));

        AnalyticsHelper.logEvent(event, null);

    }

    /**
     * Opens the chart/list dialog only for tiles whose getIcon() is above -1 and only when an
     * activity is present.
     */
    private final void showInfoDialog(FragmentActivity activity, ItemHomeDetailView view) {

        if (activity == null) {
            return;
        } else {
            if (view.getIcon() > -1) {

                // The tile's tag text must be exactly a WeatherInfoType constant name. Otherwise
                // valueOf throws IllegalArgumentException, and a null tag throws
                // NullPointerException.
                WeatherInfoType type = WeatherInfoType.valueOf(view.getTag().toString());
                List points = itemsByType.get(type);

                // With no series for this type, the fallback is Kotlin's empty list. That list is
                // not a java.util.ArrayList, so the check below leaves list null and no dialog is
                // shown.
                if (points == null) {
                    points = CollectionsKt.emptyList();
                }

                ArrayList list;

                // Series stored by setDailyData are always ArrayLists, so they pass this check and
                // are handed to the dialog without copying.
                if (points instanceof ArrayList) {
                    list = (ArrayList) points;
                } else {
                    list = null;
                }

                if (list != null) {
                    WeatherInfoListDialog dialog = new WeatherInfoListDialog(
                            activity,
                            view,
                            timeZoneOffset,
                            list
                    );
                    // Kept so that setDailyData can refresh this dialog while it is showing.
                    infoDialog = dialog;
                    dialog.show();
                }

            }
        }

    }

    /**
     * Needs only the tile itself, not itemsByType, so it works before any daily data has arrived;
     * the same activity and icon gating applies.
     */
    private final void showItemDialog(FragmentActivity activity, ItemHomeDetailView view) {

        if (activity == null) {
            return;
        } else {
            if (view.getIcon() > -1) {
                new ItemDetailDialog(activity, view).show();
            }
        }

    }

    /**
     * Can be called before or after updateCurrently because the click handlers read the field at
     * click time; passing null disables both dialogs.
     */
    public final void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }
}
