package widget

import app.widget3.WidgetProviderBase
import com.obralix.weather.R

/** The 5-column, 1-row widget; the placed providers return their own class from getProviderClass(). */
open class WidgetLayout5x1 : WidgetProviderBase() {
    override fun widgetClass(): Class<*> = WidgetLayout5x1::class.java

    final override fun layoutResId(): Int = R.layout.widget_layout_one

    final override fun variant(): Int = 1

    final override fun gridSize(): Int = 5
}
