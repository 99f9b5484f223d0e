/*
 * Routes one click handler over several unrelated screens: the constructor stores a target object
 * and an id, and onClick casts the target to the type that id needs and runs that screen's action.
 * The branches return a location suggestion through the fragment result API, leave the widget or
 * theme chooser, open a consent-geography dialog, show air pollution info, and forward a home
 * detail item click. A target of the wrong type for its id fails with a ClassCastException at the
 * cast. The home detail branch shares a static 300 ms click timestamp in WeatherUtils with other
 * listeners, so a recent click on any of them can suppress this one.
 */
package app.debugsettings;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import app.analytics.AnalyticsEvent;
import app.analytics.ThemeStyle;
import app.analytics.WidgetType;
import app.consent.ConsentApplyListener;
import app.events.EventMessage;
import app.events.EventType;
import app.extensions.ButtonClickTrackerKt;
import app.notification2.WeatherUtils;
import app.utils.PreferenceReader;
import app.repository.AddressRepository;
import app.theme.ThemeChooserFragment;
import com.afollestad.materialdialogs.MaterialDialog;
import app.weather.detail.AddressWeatherFragment;
import app.weather.detail.AddressWeatherViewModel;
import app.widget.settings.WidgetsFragment;

import com.obralix.weather.data.local.preference.PreferencesHelper;
import com.obralix.weather.ui.custom.AirQualityOverviewView;
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView;
import com.obralix.norterio.models.Address;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

    /**
     * The id picks the branch and the type target must have: 0 SettingsFragment, 1
     * AddressWeatherFragment, 2 ThemeChooserFragment, 3 WidgetsFragment, 4 AirQualityOverviewView,
     * and any other id ItemHomeDetailView.
     */
    public final class ActionClickListener3 implements View.OnClickListener {
        /**
         * Selects the branch in onClick and never changes after construction.
         */
        public final int id;
        /**
         * Held as a plain Object and cast per branch; the listener keeps this screen object
         * reachable for as long as a view holds the listener.
         */
        public final Object target;

        public ActionClickListener3(Object target, int id) {
            this.id = id;
            this.target = target;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            Object target = this.target;
            switch (this.id) {
                case 1:
                    // The click is logged before any null check, so it is recorded even when the
                    // fragment has no view model.
                    ButtonClickTrackerKt.trackClickEvent(AnalyticsEvent.SEARCH_LOCATION_SUGGESTION);
                    AddressWeatherFragment addressWeatherFragment = (AddressWeatherFragment) target;
                    AddressWeatherViewModel addressWeatherViewModel = addressWeatherFragment.viewModel;
                    // With no view model, the preference and repository steps are skipped, but the
                    // fragment result below is still sent.
                    if (addressWeatherViewModel != null) {
                        PreferencesHelper preferencesHelper = addressWeatherViewModel.preferences;
                        // Current location is switched on before sync runs, so the sync happens
                        // with the flag already set.
                        preferencesHelper.setCurrentLocationEnable(true);
                        AddressRepository addressRepository = addressWeatherViewModel.repository;
                        addressRepository.sync();
                        // Only while onboarding is not done is the current address, if the
                        // repository has one, posted on the default EventBus as
                        // CONFIRM_SAVE_NEW_ADDRESS.
                        if (!preferencesHelper.isAbOnboardingFlowDone()) {
                            Address currentAddress = addressRepository.getCurrentAddress();
                            if (currentAddress != null) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventType.CONFIRM_SAVE_NEW_ADDRESS, currentAddress));
                            }
                        }
                    }
                    Bundle bundle = new Bundle();
                    Address address = addressWeatherFragment.address;
                    Long savedId;
                    long addressId;
                    // The id is read once inside the condition; a missing address and an address
                    // with a null id both give -1, so an unsaved address sends address_id = -1.
                    if (address != null && (savedId = address.getId()) != null) {
                        addressId = savedId;
                    } else {
                        addressId = -1L;
                    }
                    bundle.putLong("address_id", addressId);
                    // The result under "suggested_location_result" is set only when the fragment is added.
                    // The logging and view-model work above run either way.
                    if (addressWeatherFragment.isAdded()) {
                        addressWeatherFragment.getParentFragmentManager().setFragmentResult("suggested_location_result", bundle);
                    }
                    return;
                case 3:
                    WidgetType widgetType = WidgetType.WEATHER_WIDGETS_4x1;
                    WidgetsFragment widgetsFragment = (WidgetsFragment) target;
                    // Logs the back click, calls showFragmentInMain with the fragment itself, then
                    // asks the activity's back dispatcher to handle back, which runs any
                    // registered callbacks or the default back behaviour.
                    widgetsFragment.logButtonClick("back", "");
                    widgetsFragment.showFragmentInMain(widgetsFragment);
                    widgetsFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    return;
                case 2:
                    ThemeStyle themeStyle = ThemeStyle.STYLE_ICON_SET;
                    ThemeChooserFragment themeChooserFragment = (ThemeChooserFragment) target;
                    // Same three steps as the widget branch: log, showFragmentInMain, then back
                    // through the dispatcher.
                    themeChooserFragment.logButtonClick("back", "");
                    themeChooserFragment.showFragmentInMain(themeChooserFragment);
                    themeChooserFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    return;
                case 0:
                    SettingsFragment testSettingsFragment = (SettingsFragment) target;
                    // Both checks stop the dialog when the fragment is detached; getContext is
                    // called again below and relies on this check.
                    if (testSettingsFragment.getContext() != null) {
                        androidx.fragment.app.FragmentActivity activity = testSettingsFragment.getActivity();
                        if (activity != null) {
                            List listOf = kotlin.collections.CollectionsKt.listOf(new String[]{"GEOGRAPHY_EEA", "GEOGRAPHY_NOT_EEA"});
                            // The stored value is read with default 1; 1 stays 1 and any other
                            // value becomes 2, so a stored 0 or 3 is treated as the second
                            // geography.
                            int geography = PreferenceReader.getInt(testSettingsFragment.getContext(), "ConsentDebugGeography", Integer.valueOf(1)) == 1 ? 1 : 2;
                            // Turns geography into the preselected list index: 1 gives 0
                            // (GEOGRAPHY_EEA), 2 gives 1 (GEOGRAPHY_NOT_EEA).
                            int indexOf = geography == 1 ? 0 : 1;
                            MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(activity);
                            // Touching outside and pressing back both leave the dialog open, so
                            // the user has to choose Cancel, Apply or Reset.
                            alertDialogBuilder.canceledOnTouchOutside(false);
                            alertDialogBuilder.cancelable(false);
                            alertDialogBuilder.content("Thiết lập vị trí địa lý của user để test GDPR");
                            alertDialogBuilder.items((Collection<?>) listOf);
                            DialogDismissListener dialogDismissListener = new DialogDismissListener();
                            alertDialogBuilder.itemsCallbackSingleChoice(indexOf, dialogDismissListener);
                            alertDialogBuilder.negativeText("Cancel");
                            alertDialogBuilder.positiveText("Apply");
                            // Apply and Reset each receive the activity and the fragment; the
                            // dialog itself changes no preference.
                            alertDialogBuilder.onPositive(new ConsentApplyListener(activity, testSettingsFragment));
                            alertDialogBuilder.neutralText("Reset Consent status");
                            alertDialogBuilder.onNeutral(new ConsentResetListener(activity, testSettingsFragment));
                            alertDialogBuilder.show();
                        }
                    }
                    return;
                case 4:
                    int airQualityState = AirQualityOverviewView.DEFAULT_STATE;
                    AirQualityOverviewView airQualityOverviewView = (AirQualityOverviewView) target;
                    // The info is logged and shown only while the view is collapsed; a click on an
                    // expanded view does nothing.
                    if (!airQualityOverviewView.isExpanded) {
                        ButtonClickTrackerKt.trackClickEvent(AnalyticsEvent.HOME_AIR_QUALITY_INFO_AIR_POLLUTION_LEVEL);
                        airQualityOverviewView.showPollutionLevelInfo();
                    }
                    return;
                default:
                    int detailState = ItemHomeDetailView.DEFAULT_VALUE;
                    // Ignore clicks that follow the previous one within 300 ms
                    if (SystemClock.elapsedRealtime() - WeatherUtils.lastAddressId >= 300L) {
                        // The new time is stored before the callback runs; with the last click at
                        // 1000 ms, a click at 1250 ms (250 < 300) is dropped and one at 1300 ms
                        // passes.
                        WeatherUtils.lastAddressId = SystemClock.elapsedRealtime();
                        ItemHomeDetailView itemHomeDetailView = (ItemHomeDetailView) target;
                        Function1 function1 = itemHomeDetailView.getOnItemClick();
                        // With no callback set, the click still consumes the 300 ms window.
                        if (function1 != null) {
                            function1.invoke(itemHomeDetailView);
                        }
                    }
                    return;
            }
        }
    }
