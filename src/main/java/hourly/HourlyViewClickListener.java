/*
 * Handles a click by reading HourlyView.defaultFlag into a local.
 */
package hourly;

import android.view.View;

import com.obralix.weather.ui.hourly.sub_view.HourlyView;

public final class HourlyViewClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        int flag = HourlyView.defaultFlag;
    }
}
