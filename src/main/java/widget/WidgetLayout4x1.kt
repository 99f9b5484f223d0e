package widget

import app.widget3.WidgetProviderBase
import com.obralix.weather.R

/** The 4-column, 1-row widget; the placed providers return their own class from getProviderClass(). */
open class WidgetLayout4x1 : WidgetProviderBase() {
    override fun widgetClass(): Class<*> = WidgetLayout4x1::class.java

    final override fun layoutResId(): Int = R.layout.widget_layout_one

    final override fun variant(): Int = 1

    final override fun gridSize(): Int = 4
}
