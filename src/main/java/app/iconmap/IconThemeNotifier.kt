/*
 * For each target that EventBusRegistry gives for a type, calls every hook whose interface the
 * target implements, so one target can get several calls.
 */
package app.iconmap

import app.eventbus.EventBusRegistry
import app.ui.base.ViewAttachListener
import theme.ThemeChangeSubscriber
import themecore.OnLifecycleListener

/** Tells the registered hosts of a theme change; state -1 means only the icon set changed. */
object IconThemeNotifier {
    fun notifyChanged(state: Int, type: Class<*>) {
        for (target in EventBusRegistry.targetsOf(type)) {
            if (target is ViewAttachListener) target.refreshWeatherStatus()
            if (target is ThemeChangeSubscriber) target.onThemeChanged()
            if (target !is OnLifecycleListener) continue
            // An OnLifecycleListener gets both refresh calls on -1 and both state calls otherwise.
            if (state == -1) {
                target.refresh()
                target.refreshWeatherStatus()
            } else {
                target.onStateChanged(state)
                target.onThemeChanged(state)
            }
        }
    }
}
