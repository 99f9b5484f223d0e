/*
 * Runnable with three jobs picked by type. Type 0 refreshes a NotificationFullScreenActivity's air
 * quality with null data, as AqiDataCallback does after an error. Type 1 reports a
 * WorkGenerationalId to a WorkManager Processor as executed with false. Any other type moves a
 * WeatherPageFragment to its detail view and highlights the item matching data. target and data
 * are cast per branch.
 */
package app.listeners;

import app.customlayout2.DetailLayout;
import app.realtime.MetricType;
import weatherpage.WeatherPageFragment;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.Processor;

import com.obralix.weather.helper.weatherwarning.WarningType;
import com.obralix.weather.ui.notification.NotificationFullScreenActivity;
import com.obralix.norterio.models.weather.WeatherEntity;

public final class NotificationTaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object data;

    public NotificationTaskRunnable(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        MetricType metricType = null;
        Object taskDataArg = this.data;
        Object activityArg = this.target;

        switch (this.type) {
            case 0 -> {
                NotificationFullScreenActivity.updateAqi((NotificationFullScreenActivity) activityArg, (WeatherEntity) taskDataArg, null);
                return;
            }
            case 1 -> {
                WorkGenerationalId task = (WorkGenerationalId) taskDataArg;
                ((Processor) activityArg).onExecuted(task, false);
                return;
            }
            default -> {
                DetailLayout detailView = ((WeatherPageFragment) activityArg).getDetailView();
                // Nothing happens when the fragment has no detail view.
                if (detailView != null) {
                    ((WeatherPageFragment) activityArg).focusViewDeferred(detailView);
                    // A WarningType takes precedence over a MetricType. Only UV leads to a
                    // highlight, and every other warning does nothing.
                    WarningType warningType = taskDataArg instanceof WarningType ? (WarningType) taskDataArg : null;
                    if (warningType != null) {
                        if (warningType == WarningType.UV) {
                            detailView.getContentView().customDataHelper.uvItem.highlight();
                        }
                    } else {
                        if (taskDataArg instanceof MetricType) {
                            metricType = (MetricType) taskDataArg;
                        }
                        if (metricType != null) {
                            // Matching is by ordinal position in MetricType: ordinals 0, 4 and 5
                            // highlight the primary, secondary and UV items. Any other ordinal, or
                            // data of another type, highlights nothing. Reordering the MetricType
                            // constants changes which item lights up.
                            switch (metricType.ordinal()) {
                                case 0 -> detailView.getContentView().customDataHelper.primaryItem.highlight();
                                case 4 ->
                                        detailView.getContentView().customDataHelper.secondaryItem.highlight();
                                case 5 ->
                                        detailView.getContentView().customDataHelper.uvItem.highlight();
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
