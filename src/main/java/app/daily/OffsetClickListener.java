/*
 * Handles a click on a daily forecast item by logging an item-click analytics event with an empty
 * second value. It then asks the hosting MainActivity to open the address detail for the
 * fragment's address at the offset held by the DailyView. When the activity is not a MainActivity,
 * or is null because the fragment is detached, only the event is logged.
 */
package app.daily;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsEvent;
import app.base.ScreenAnalyticsFragment;
import com.obralix.weather.ui.main.MainActivity;
import ui.daily.DailyView;

public final class OffsetClickListener implements View.OnClickListener {
    public final DailyForecastFragment fragment;
    public final DailyView offsetHolder;

    public OffsetClickListener(DailyForecastFragment fragment, DailyView offsetHolder) {
        this.fragment = fragment;
        this.offsetHolder = offsetHolder;
    }

    @Override
    public final void onClick(View view) {
        fragment.logButtonClick(AnalyticsEvent.ITEM_CLICK.getEventName(), "");
        FragmentActivity activity = fragment.getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.openAddressDetail(fragment.getAddressId(), offsetHolder.getOffset());
        }
    }
}
