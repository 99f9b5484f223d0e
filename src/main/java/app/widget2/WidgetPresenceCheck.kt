/*
 * Reports whether at least one widget of any known widget class is placed, stopping at the first
 * class that has ids. The lookup runs on the calling thread, and only the callback is posted to
 * the main dispatcher of the given scope.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WidgetPresenceCheck(
    private val context: Context,
    private val scope: CoroutineScope,
    private val onResult: (Boolean) -> Unit
) {
    fun run() {
        val hasWidget = WidgetUtils.allWidgetClasses.any { widgetClass ->
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(ComponentName(context, widgetClass))
            ids.isNotEmpty()
        }
        
        // The result is delivered on the main thread
        scope.launch(Dispatchers.Main) { onResult(hasWidget) }
    }
}
