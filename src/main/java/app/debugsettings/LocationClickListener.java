package app.debugsettings;

import android.view.View;

import app.analytics.AirQualityEvent;
import app.analytics.AnalyticsEvent3;
import app.extensions.DataProcessLogger;
import app.ui.binding.MenuLayoutBinding;
import airquality.detail.AirQualityAdapter;
import airquality.detail.ViewBinderLambda;
import airquality.model.AirQualityItem;

    /**
     * The type of argument depends on id. It is a NavMenuFragment for id 0 and an AirQualityItem
     * for any other id.
     */
    public final class LocationClickListener implements View.OnClickListener {
        public final int id;
        public final Object target;
        public final Object argument;

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            switch (this.id) {
                case 0:
                    DataProcessLogger.trackClickEvent(((MenuLayoutBinding) this.target).menuItemC.isChecked() ? AnalyticsEvent3.NAVIGATION_BACKGROUND_DETECT_LOCATION_ON : AnalyticsEvent3.NAVIGATION_BACKGROUND_DETECT_LOCATION_OFF);
                    ((NavMenuFragment) this.argument).refreshToggleStates();
                    return;
                default:
                    DataProcessLogger.trackClickEvent(AirQualityEvent.AIR_QUALITY_SCREEN_CLICK_ITEM_HEALTH_TIPS);
                    AirQualityAdapter airQualityAdapter = (AirQualityAdapter) this.target;
                    ViewBinderLambda viewBinderLambda = airQualityAdapter.listener;
                    AirQualityItem airQualityItem = (AirQualityItem) this.argument;
                    if (viewBinderLambda != null) {
                        viewBinderLambda.invoke(airQualityItem);
                    }
                    // selectedItem is set even when no listener exists. Because it is set after
                    // the listener runs, the listener still sees the previous selection.
                    airQualityAdapter.selectedItem = airQualityItem;
                    airQualityAdapter.h();
                    return;
            }
        }

        public LocationClickListener(int id, Object target, Object argument) {
            this.id = id;
            this.target = target;
            this.argument = argument;
        }
    }
