package app.notification2

import android.content.Context

/** Turns the result of WidgetUtils.queryWidgetsAsync into whether any home-screen widget is placed, for the next step. */
internal class AddressCallback(private val context: Context, private val next: (Boolean) -> Unit) : (List<Class<*>>) -> Unit {
    override fun invoke(widgets: List<Class<*>>) = next(widgets.isNotEmpty())
}
