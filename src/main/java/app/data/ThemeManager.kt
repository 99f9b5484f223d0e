package app.data

import app.eventbus.EventBusRegistry
import app.icons.WeatherIconMapper
import app.iconmap.RadarLayers
import app.model.ThemeItem
import app.util.IconTheme

/** The background styles and icon sets the theme screens offer, and the ones selected now. */
object ThemeManager {
    /** The background styles by id. */
    fun getList(): Map<Int, ThemeItem> = WeatherIconMapper.themes.value

    val selectedThemeItem: ThemeItem get() = WeatherIconMapper.currentTheme

    /** The icon sets by id. */
    val iconThemes: Map<Int, IconTheme> by lazy {
        with(RadarLayers) { listOf(windOption, pressureOption, temperatureOption, precipitationOption) }
            .associateBy { it.id }
    }

    val selectedIconTheme: IconTheme get() = iconThemes[WeatherIconMapper.currentTheme.id] ?: RadarLayers.DEFAULT_OPTION

    /** [target] is told of theme changes until [unregister]. */
    fun register(target: Any) = EventBusRegistry.subscribe(ThemeItem::class.java, target)

    fun unregister(target: Any) = EventBusRegistry.unsubscribe(ThemeItem::class.java, target)
}
