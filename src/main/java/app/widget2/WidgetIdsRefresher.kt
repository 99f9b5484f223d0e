/*
 * Refreshes a caller-supplied list of widget ids by asking the widget manager, class by class,
 * which of those ids it currently holds for each widget class, and passing only the matching ids
 * to WidgetUtils.updateWidgets. The list is consumed while walking, so the loop can end before
 * every class is checked.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

class WidgetIdsRefresher(
    private val context: Context,
    private val appContext: Context,
    private val widgetIds: ArrayList<Int>
) {
    fun run() {
        for (widgetClass in WidgetUtils.allWidgetClasses) {
            val manager = AppWidgetManager.getInstance(context)
            val currentIds = manager.getAppWidgetIds(ComponentName(context, widgetClass))
            if (currentIds.isEmpty()) continue
            
            // Only the requested ids that belong to this widget class are updated
            val intersection = widgetIds.intersect(currentIds.toList().toSet())
            if (intersection.isNotEmpty()) {
                WidgetUtils.updateWidgets(
                    appContext, 
                    intersection.toIntArray(), 
                    widgetClass
                )
                // This changes the caller's list: with ids [3, 7] and a class holding [7, 9], that
                // class is updated with [7] and the list becomes [3].
                widgetIds.removeAll(intersection.toList().toSet())
            }
            
            // Stops once every requested id has been handled, skipping the remaining classes.
            if (widgetIds.isEmpty()) return
        }
    }
}
