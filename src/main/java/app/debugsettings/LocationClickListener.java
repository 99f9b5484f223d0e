/*
 * Click listener whose id decides how the target and argument are used. Id 0 logs whether the
 * background location toggle in the menu binding is on and then refreshes the drawer fragment held
 * in the argument. Any other id treats the target as an air-quality adapter and the argument as
 * the tapped lifestyle item: the item goes to the adapter's listener, becomes the selected item,
 * and the list is rebound.
 */
package app.debugsettings;

import android.view.View;

import app.analytics.AnalyticsEvent;
import app.extensions.ButtonClickTrackerKt;
import app.ui.binding.MenuLayoutBinding;
import airquality.detail.AirQualityAdapter;
import airquality.detail.ViewBinderLambda;
import app.airquality.lifestyle.LifeStyle;

    public final class LocationClickListener implements View.OnClickListener {
        public final int id;
        public final Object target;
        public final Object argument;

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            switch (this.id) {
                case 0:
                    ButtonClickTrackerKt.trackClickEvent(((MenuLayoutBinding) this.target).itemBackgroundDetectLocation.isToggleChecked() ? AnalyticsEvent.NAVIGATION_BACKGROUND_DETECT_LOCATION_ON : AnalyticsEvent.NAVIGATION_BACKGROUND_DETECT_LOCATION_OFF);
                    ((NavMenuFragment) this.argument).refreshToggleStates();
                    return;
                default:
                    ButtonClickTrackerKt.trackClickEvent(AnalyticsEvent.AIR_QUALITY_SCREEN_CLICK_ITEM_HEALTH_TIPS);
                    AirQualityAdapter airQualityAdapter = (AirQualityAdapter) this.target;
                    AirQualityAdapter.ItemListener viewBinderLambda = airQualityAdapter.listener;
                    LifeStyle airQualityItem = (LifeStyle) this.argument;
                    if (viewBinderLambda != null) {
                        viewBinderLambda.onItemSelected(airQualityItem);
                    }
                    // The selection is stored even when no listener is set; notifyDataSetChanged
                    // rebinds every row, so both the old and new selection redraw.
                    airQualityAdapter.selectedItem = airQualityItem;
                    airQualityAdapter.notifyDataSetChanged();
                    return;
            }
        }

        public LocationClickListener(int id, Object target, Object argument) {
            this.id = id;
            this.target = target;
            this.argument = argument;
        }
    }
