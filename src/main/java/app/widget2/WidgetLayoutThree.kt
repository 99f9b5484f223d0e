/*
 * Widget provider built on HourlyWidgetProvider, fixing layout, variant 3 and grid size 5, and
 * adding a second binding step after the parent's update.
 */
package app.widget2

import android.content.Context
import android.widget.RemoteViews
import app.widget3.HourlyWidgetProvider
import com.obralix.weather.data.models.widget.WidgetData

open class WidgetLayoutThree : HourlyWidgetProvider() {
    /**
     * Left open so a subclass can report its own class; the other overrides are final.
     */
    override fun widgetClass(): Class<*> = WidgetLayoutThree::class.java

    final override fun layoutResId(): Int = 2131493202

    final override fun variant(): Int = 3

    final override fun gridSize(): Int = 5

    final override fun updateWidget(
        context: Context,
        widgetData: WidgetData,
        remoteViews: RemoteViews
    ) {
        // The parent binds first, so values WidgetUtils sets on the same views are applied later
        // and win.
        super.updateWidget(context, widgetData, remoteViews)
        WidgetUtils.bindWidgetData(context, widgetData, remoteViews)
    }
}
