/*
 * Lets the user edit temperature, time format, date format and four measurement units in one modal
 * dialog, then saves only what changed. show builds the window, populateViews copies the stored
 * values from the weather provider into the rows and the two boolean fields, and setupListeners
 * wires the toggles and row clicks. Toggles update the booleans directly; each row opens a
 * sub-chooser whose done callback records a pending string and refreshes the row. Pressing Done
 * runs saveSettings, which writes differences back to the provider, broadcasts the changed kinds
 * and closes the dialog, with analytics logged at each step.
 */
package com.obralix.weather.ui.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.obralix.weather.services.WidgetsControllerService;

import helpers.DialogHelper;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import res.AppIds;
import res.AppStrings;

import fa.SettingsChangeHandler;

import ha.AppContainer;

import hb.ToggleValueChangedListener;

import ia.WeatherProvider;

import ja.PrecipitationUnit;
import ja.PressureUnit;
import ja.VisibilitySpeedUnit;
import ja.WindSpeedUnit;

import java.util.ArrayList;
import java.util.List;

import na.UnitSettingBinding;

import app.utils.CollectionUtils;

import app.state.AnalyticsHelper;
import app.analytics.AnalyticsEvent;

import app.events.EventMessage;
import app.events.SettingEventType;
import app.events.EventType;

import pf.ActionCallback;
import kotlin.jvm.functions.Function1;

import rb.ItemSelection;

import zc.LocationStore;
import zc.UnitFormatter;

import static app.analytics.AnalyticsEvent.*;
import static app.events.SettingEventType.*;

public final class UnitSettingDialog extends BaseDialog {

    /**
     * Source of the stored preferences: read when showing, compared against and written to when
     * saving.
     */
    private final WeatherProvider settings;
    /**
     * Inflated once per instance in the constructor and reused by every show call and every row
     * update.
     */
    private final UnitSettingBinding binding;

    /**
     * Pending choices from the sub-choosers, holding enum constant names or a date pattern. Empty
     * means nothing was picked, so saveSettings leaves that setting alone and the sub-choosers
     * preselect the stored value instead.
     */
    private String dateFormat = "";
    private String windSpeedUnit = "";
    private String visibilityUnit = "";
    private String pressureUnit = "";
    private String precipitationUnit = "";

    /**
     * Pending toggle states. populateViews overwrites them with the stored values, so unlike the
     * strings they have no unset state and are always compared on save.
     */
    private boolean timeFormat24;
    private boolean temperatureCelsius;

    /**
     * Fetches the provider from the app container and inflates the layout with the activity's own
     * inflater, before any window exists.
     */
    public UnitSettingDialog(FragmentActivity activity) {
        super(activity);
        settings = AppContainer.INSTANCE.getInstance().getWeatherProvider(activity);
        binding = UnitSettingBinding.inflate(activity.getLayoutInflater());
    }

    /**
     * Returns false without building anything when there is no activity or DialogHelper rejects
     * it; otherwise it shows the dialog and returns true. The callback runs on every dismiss of
     * the window.
     */
    public final boolean show(ActionCallback callback) {
        FragmentActivity activity = getActivity();
        if (activity == null || !DialogHelper.canShowDialog(activity)) {
            return false;
        }

        Dialog dialog = new Dialog(activity);
        // Android requires the title feature to be requested before setContentView, so this stays
        // ahead of it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do not close the dialog; cancelability is left unchanged, so the back key
        // still can.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        if (null != window) {
            // The transparent background lets the layout's own shape show; attributes are copied
            // first so only width, height and gravity differ from the window's current ones.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(window.getAttributes());
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }

        // Content goes in before populateViews and setupListeners, which both work on the
        // binding's views.
        dialog.setContentView(binding.getRoot());
        populateViews();
        setupListeners();

        // A null callback is allowed and simply skipped.
        dialog.setOnDismissListener(dialogInterface -> {
            if (callback != null) {
                callback.invoke();
            }
        });
        dialog.show();
        setDialog(dialog);
        return true;
    }

    // Bridge for Kotlin callers that omit the optional callback (bit 0 of mask)
    public static boolean show$default(UnitSettingDialog dialog, ActionCallback callback, int mask, Object marker) {
        // Example: mask 1 passes null, so no dismiss callback runs; mask 0 passes the given
        // callback through.
        return dialog.show((mask & 1) != 0 ? null : callback);
    }

    /**
     * Shared by the five rows and the Done button; it dispatches on view id, logs an analytics
     * event, then acts. Ids not listed are ignored, as is a null view.
     */
    private final View.OnClickListener clickListener = view -> {
        if (view == null) {
            return;
        }
        int id = view.getId();
        UnitSettingBinding binding = UnitSettingDialog.this.binding;
        if (id == AppIds.btnDone) {
            AnalyticsHelper.logEvent(UNIT_SETTING_DONE, null);
            // Done saves and closes; the other branches only open a sub-chooser and save nothing.
            saveSettings();

        } else if (id == AppIds.itemDateFormat) {
            AnalyticsHelper.logEvent(UNIT_SETTING_DATE_FORMAT, null);
            showDateFormatDialog();

        } else if (id == AppIds.itemWindSpeed) {
            AnalyticsHelper.logEvent(UNIT_SETTING_WIND_SPEED, null);
            showWindSpeedDialog();

        } else if (id == AppIds.itemVisibility) {
            AnalyticsHelper.logEvent(UNIT_SETTING_VISIBILITY, null);
            showVisibilityDialog();

        } else if (id == AppIds.itemPressure) {
            AnalyticsHelper.logEvent(UNIT_SETTING_PRESSURE, null);
            showPressureDialog();

        } else if (id == AppIds.itemPrecipitation) {
            AnalyticsHelper.logEvent(UNIT_SETTING_PRECIPITATION, null);
            showPrecipitationDialog();
        }
    };

    /**
     * Stored values are read before the activity check, so the booleans are reset even when the
     * method returns early. The strings go to locals, which leaves pending choices from an earlier
     * show on this instance in place.
     */
    private void populateViews() {
        UnitSettingBinding binding = this.binding;
        timeFormat24 = settings.is24HourFormat();
        temperatureCelsius = settings.isTemperatureCelsius();
        String dateFormat = settings.getDateFormat();
        String windSpeedUnit = settings.getWindSpeedUnit();
        String visibilityUnit = settings.getVisibilityUnit();
        String pressureUnit = settings.getPressureUnit();
        String precipitationUnit = settings.getPrecipitationUnit();

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        binding.itemTemperature.setToggleSelectBySide(temperatureCelsius);
        // The time toggle is driven by the negation: a stored 24-hour setting passes false, a
        // 12-hour setting passes true.
        binding.itemTimeFormat.setToggleSelectBySide(!timeFormat24);

        // The row shows the current moment rendered with the stored pattern, not the pattern text.
        binding.itemDateFormat.setSelectionValue(CollectionUtils.getDateTime(System.currentTimeMillis(), dateFormat));

        UnitFormatter unitFormatter = UnitFormatter.INSTANCE;
        // valueOf throws IllegalArgumentException if a stored string is not the exact name of an
        // enum constant, so stored values must be constant names.
        binding.itemWindSpeed.setSelectionValue(unitFormatter.getWindSpeedUnitName(activity, WindSpeedUnit.valueOf(windSpeedUnit)));
        binding.itemVisibility.setSelectionValue(unitFormatter.getVisibilityUnitName(activity, VisibilitySpeedUnit.valueOf(visibilityUnit)));
        binding.itemPressure.setSelectionValue(unitFormatter.getPressureUnitName(activity, PressureUnit.valueOf(pressureUnit)));
        binding.itemPrecipitation.setSelectionValue(unitFormatter.getPrecipitationUnitName(activity, PrecipitationUnit.valueOf(precipitationUnit)));
    }

    /**
     * Reads the stored values afresh and writes a setting only when the pending value differs,
     * adding its kind to the list. Example: pending pressure hPa over stored mmHg writes hPa and
     * adds PRESSURE_UNIT_CHANGED, while an empty pending wind speed is skipped.
     */
    private void saveSettings() {
        List<SettingEventType> listChangedSetting = new ArrayList<>();

        boolean temperatureCelsius = settings.isTemperatureCelsius();
        boolean timeFormat24 = settings.is24HourFormat();
        String dateFormat = settings.getDateFormat();
        String windSpeedUnit = settings.getWindSpeedUnit();
        String visibilityUnit = settings.getVisibilityUnit();
        String pressureUnit = settings.getPressureUnit();
        String precipitationUnit = settings.getPrecipitationUnit();

        // Save new changes temperature unit
        if (temperatureCelsius != this.temperatureCelsius) {
            // The booleans are compared directly, since populateViews always gives them a value.
            settings.setTemperatureCelsius(this.temperatureCelsius);
            listChangedSetting.add(TEMPERATURE_FORMAT_CHANGED);
        }

        // Save new changes time format
        if (timeFormat24 != this.timeFormat24) {
            settings.set24HourFormat(this.timeFormat24);
            listChangedSetting.add(TIME_FORMAT_CHANGED);
        }

        // Save new changes date format
        if (!this.dateFormat.isEmpty() && !this.dateFormat.equals(dateFormat)) {
            // Empty is checked first, so an untouched row can never clear a stored setting.
            settings.setDateFormat(this.dateFormat);
            listChangedSetting.add(DATE_FORMAT_CHANGED);
        }

        // Save new changes wind speed unit
        if (!this.windSpeedUnit.isEmpty() && !this.windSpeedUnit.equals(windSpeedUnit)) {
            settings.setWindSpeedUnit(this.windSpeedUnit);
            listChangedSetting.add(WIND_SPEED_UNIT_CHANGED);
        }

        // Save new changes visibility unit
        if (!this.visibilityUnit.isEmpty() && !this.visibilityUnit.equals(visibilityUnit)) {
            settings.setVisibilityUnit(this.visibilityUnit);
            listChangedSetting.add(VISIBILITY_SPEED_UNIT_CHANGED);
        }

        // Save new changes Pressure unit
        if (!this.pressureUnit.isEmpty() && !this.pressureUnit.equals(pressureUnit)) {
            settings.setPressureUnit(this.pressureUnit);
            listChangedSetting.add(PRESSURE_UNIT_CHANGED);
        }

        // Save new changes Precipitation unit
        if (!this.precipitationUnit.isEmpty() && !this.precipitationUnit.equals(precipitationUnit)) {
            settings.setPrecipitationUnit(this.precipitationUnit);
            listChangedSetting.add(PRECIPITATION_UNIT_CHANGED);
        }

        // With nothing changed, no event, handler call or widget update happens, but the dialog
        // still closes.
        if (!listChangedSetting.isEmpty()) {
            // Subscribers get the full list of changed kinds in one message rather than one
            // message per setting.
            EventBus.getDefault().post(new EventMessage(EventType.UNIT_SETTING_CHANGED, listChangedSetting));

            if (getActivity() != null) {
                SettingsChangeHandler.INSTANCE.onSettingsChanged(getActivity());
            }

            // Widgets are refreshed only when temperature or time format changed; a change to
            // units alone skips this.
            if (listChangedSetting.contains(TEMPERATURE_FORMAT_CHANGED) || listChangedSetting.contains(TIME_FORMAT_CHANGED)) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    WidgetsControllerService.Companion.updateWidgets(WidgetsControllerService.COMPANION, activity, false, false, 6, null);
                }
            }
        }
        // Reached on every Done, whether anything changed or not.
        dismissDialog();
    }

    /**
     * Narrows the container to the screen width minus 2 * 32 pixels, so 1080 becomes 1016, then
     * attaches the toggle listeners and the shared click listener.
     */
    private void setupListeners() {
        UnitSettingBinding binding = this.binding;
        ViewGroup.LayoutParams lpLayout = binding.container.getLayoutParams();
        if (lpLayout != null) {
            lpLayout.width = ScreenUtils.getScreenWidth() - 2 * 32;
            binding.container.setLayoutParams(lpLayout);
        }

        // Set listener for temperature view item
        binding.itemTemperature.setToggleValueChangedListener(new ToggleValueChangedListener() {
            @Override
            public void onValueChanged(View view, String valueStr) {
                // Celsius only when the toggle text equals the localized celsius string from the
                // view's context; any other value means Fahrenheit.
                temperatureCelsius = valueStr.equals(view.getContext().getString(AppStrings.celsius));
                AnalyticsHelper.logEvent(temperatureCelsius ? UNIT_SETTING_TEMPERATURE_C : UNIT_SETTING_TEMPERATURE_F, null);
            }
        });

        // Set listener for time format view item
        binding.itemTimeFormat.setToggleValueChangedListener(new ToggleValueChangedListener() {
            @Override
            public void onValueChanged(View view, String valueStr) {
                // 24-hour only when the text equals the localized 24-hour string; anything else is
                // 12-hour.
                timeFormat24 = valueStr.equals(view.getContext().getString(AppStrings.format24Hour));
                AnalyticsHelper.logEvent(timeFormat24 ? UNIT_SETTING_TIME_FORMAT_24 : UNIT_SETTING_TIME_FORMAT_12, null);
            }
        });

        // Set listener for date format view item
        binding.itemDateFormat.setOnClickListener(clickListener);
        // Set listener for wind speed view item
        binding.itemWindSpeed.setOnClickListener(clickListener);
        // Set listener for visibility view item
        binding.itemVisibility.setOnClickListener(clickListener);
        // Set listener for pressure view item
        binding.itemPressure.setOnClickListener(clickListener);
        // Set listener for precipitation view item
        binding.itemPrecipitation.setOnClickListener(clickListener);

        // Done shares the click listener, which routes it to saveSettings by its id.
        binding.btnDone.setOnClickListener(clickListener);
    }

    /*Show Dialog*/

    private void showDateFormatDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Preselects the pattern picked earlier in this dialog if there is one, else the stored
        // one.
        String currentDateFormat = dateFormat;
        final String selected = currentDateFormat.isEmpty() ? settings.getDateFormat() : currentDateFormat;

        // The done callback only records the pattern and refreshes the row; nothing reaches the
        // provider until Done. Cancel and per-item selection are logged by the two listener
        // classes.
        new DateFormatDialog(activity).show(selected, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String format) {
                AnalyticsHelper.logEvent(UNIT_SETTING_DATE_FORMAT_DONE, null);
                setDateFormat(format);
                binding.itemDateFormat.setSelectionValue(CollectionUtils.getDateTime(System.currentTimeMillis(), format));
                return Unit.INSTANCE;
            }
        }, new DateFormatCancelListener(), new DateFormatSelectListener());
    }

    private void showWindSpeedDialog() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        String currentWindSpeed = windSpeedUnit;
        // Same fallback; valueOf requires the chosen string to be a WindSpeedUnit constant name.
        final String selected = currentWindSpeed.isEmpty() ? settings.getWindSpeedUnit() : currentWindSpeed;

        new WindSpeedUnitDialog(activity).show(
                WindSpeedUnit.valueOf(selected),
                new Function1<WindSpeedUnit, Unit>() {
                    @Override
                    public Unit invoke(WindSpeedUnit windSpeed) {
                        AnalyticsHelper.logEvent(UNIT_SETTING_WIND_SPEED_DONE, null);
                        // The enum's toString is kept as the pending value and is handed to
                        // setWindSpeedUnit only on Done.
                        setWindSpeedUnit(windSpeed.toString());
                        binding.itemWindSpeed.setSelectionValue(UnitFormatter.INSTANCE.getWindSpeedUnitName(activity, windSpeed));
                        return Unit.INSTANCE;
                    }
                },
                new WindSpeedCancelListener(),
                new ItemSelection.Listener() {
                    @Override
                    public void onItemSelected(String item) {
                        AnalyticsEvent event;
                        // Compares the picked text with each unit's label from LocationStore,
                        // fetched with the activity at call time, in the order Kmh, Mph, Ms, Knot,
                        // Fts; unmatched text is logged as km/h.
                        if (item.equals(LocationStore.INSTANCE.getWindSpeedUnitLabel(getActivity(), WindSpeedUnit.Kmh))) {
                            event = UNIT_SETTING_WIND_SPEED_KM_H;
                        } else if (item.equals(LocationStore.INSTANCE.getWindSpeedUnitLabel(getActivity(), WindSpeedUnit.Mph))) {
                            event = UNIT_SETTING_WIND_SPEED_MI_H;
                        } else if (item.equals(LocationStore.INSTANCE.getWindSpeedUnitLabel(getActivity(), WindSpeedUnit.Ms))) {
                            event = UNIT_SETTING_WIND_SPEED_M_S;
                        } else if (item.equals(LocationStore.INSTANCE.getWindSpeedUnitLabel(getActivity(), WindSpeedUnit.Knot))) {
                            event = UNIT_SETTING_WIND_SPEED_KNOTS;
                        } else if (item.equals(LocationStore.INSTANCE.getWindSpeedUnitLabel(getActivity(), WindSpeedUnit.Fts))) {
                            event = UNIT_SETTING_WIND_SPEED_FT_S;
                        } else {
                            event = UNIT_SETTING_WIND_SPEED_KM_H;
                        }
                        AnalyticsHelper.logEvent(event, null);
                    }
                });
    }

    private void showVisibilityDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        String currentVisibility = visibilityUnit;
        // Preselects the pending visibility unit, else the stored one.
        final String selected = currentVisibility.isEmpty() ? settings.getVisibilityUnit() : currentVisibility;

        new VisibilitySpeedUnitDialog(activity)
                .show(VisibilitySpeedUnit.valueOf(selected),
                        new Function1<VisibilitySpeedUnit, Unit>() {
                            @Override
                            public Unit invoke(VisibilitySpeedUnit visibilitySpeed) {
                                AnalyticsHelper.logEvent(UNIT_SETTING_VISIBILITY_DONE, null);
                                // Records the pick as pending and refreshes the row; the provider
                                // is written only by saveSettings.
                                setVisibilityUnit(visibilitySpeed.toString());
                                binding.itemVisibility.setSelectionValue(UnitFormatter.INSTANCE.getVisibilityUnitName(activity, visibilitySpeed));
                                return Unit.INSTANCE;
                            }
                        }, new VisibilityCancelListener(),
                        new VisibilitySelectListener());
    }

    private void showPressureDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        String currentPressure = pressureUnit;
        // Pending pressure first, stored pressure otherwise, parsed with PressureUnit.valueOf.
        final String selected = currentPressure.isEmpty() ? settings.getPressureUnit() : currentPressure;

        new PressureUnitDialog(activity)
                .show(PressureUnit.valueOf(selected), new Function1<PressureUnit, Unit>() {
                    @Override
                    public Unit invoke(PressureUnit pressure) {
                        AnalyticsHelper.logEvent(UNIT_SETTING_PRESSURE_DONE, null);
                        // Pending only; saveSettings compares it with the stored unit on Done.
                        setPressureUnit(pressure.toString());
                        binding.itemPressure.setSelectionValue(UnitFormatter.INSTANCE.getPressureUnitName(activity, pressure));
                        return Unit.INSTANCE;
                    }
                }, new PressureCancelListener(),
                        new PressureSelectListener());
    }

    private void showPrecipitationDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        String currentPrecipitation = precipitationUnit;
        // Pending precipitation first, stored precipitation otherwise.
        final String selected = currentPrecipitation.isEmpty() ? settings.getPrecipitationUnit() : currentPrecipitation;

        new PrecipitationUnitDialog(activity)
                .show(PrecipitationUnit.valueOf(selected), new Function1<PrecipitationUnit, Unit>() {
                    @Override
                    public Unit invoke(PrecipitationUnit precipitation) {
                        AnalyticsHelper.logEvent(UNIT_SETTING_PRECIPITATION_DONE, null);
                        // Pending only, like the other unit callbacks.
                        setPrecipitationUnit(precipitation.toString());
                        binding.itemPrecipitation.setSelectionValue(UnitFormatter.INSTANCE.getPrecipitationUnitName(activity, precipitation));
                        return Unit.INSTANCE;
                    }
                }, new PrecipitationCancelListener(),
                        new PrecipitationSelectListener());
    }

    /**
     * These public setters feed the same pending values as the sub-choosers. An empty string means
     * leave unchanged on save, and null would fail at isEmpty in saveSettings.
     */
    public final void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public final void setPrecipitationUnit(String precipitationUnit) {
        this.precipitationUnit = precipitationUnit;
    }

    public final void setPressureUnit(String pressureUnit) {
        this.pressureUnit = pressureUnit;
    }

    public final void setVisibilityUnit(String visibilityUnit) {
        this.visibilityUnit = visibilityUnit;
    }

    public final void setWindSpeedUnit(String windSpeedUnit) {
        this.windSpeedUnit = windSpeedUnit;
    }

    public final UnitSettingBinding getBinding() {
        return binding;
    }

    public final boolean isTimeFormat24() {
        return timeFormat24;
    }

    public final boolean isTemperatureCelsius() {
        return temperatureCelsius;
    }

    /**
     * Overwritten by populateViews on the next show, so a value set before show is lost.
     */
    public final void setTimeFormat24(boolean timeFormat24) {
        this.timeFormat24 = timeFormat24;
    }

    public final void setTemperatureCelsius(boolean temperatureCelsius) {
        this.temperatureCelsius = temperatureCelsius;
    }
}
