package widget

import android.content.Context
import android.widget.RemoteViews
import app.widget3.WidgetProviderBase
import com.obralix.weather.R
import app.widget2.WidgetUtils
import com.obralix.weather.data.models.widget.WidgetData

/** The 4-column, 2-row widget; the placed providers return their own class from getProviderClass(). */
open class WidgetLayout4x2 : WidgetProviderBase() {
    override fun widgetClass(): Class<*> = WidgetLayout4x2::class.java

    final override fun layoutResId(): Int = R.layout.widget_layout_two

    final override fun variant(): Int = 2

    final override fun gridSize(): Int = 4

    final override fun updateWidget(context: Context, widgetData: WidgetData, remoteViews: RemoteViews) {
        // The base binding runs first; bindWidgetData's later settings on the same views win.
        super.updateWidget(context, widgetData, remoteViews)
        WidgetUtils.bindWidgetData(context, widgetData, remoteViews)
    }
}
