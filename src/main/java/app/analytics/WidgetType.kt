/*
 * Names the clicks on the widget gallery as ClickEvents, all under the screen name
 * "weatherWidgets" with an empty popup name. Each eventName is its constant's name in camel case.
 */
package app.analytics

/** Clicks on the widget gallery: the widget picked, by provider and size. */
enum class WidgetType(
    override var screenName: String,
    override var eventName: String,
    override var popupName: String = ""
) : ClickEvent {
    /**
     * The standard widgets have one constant per size, from 4x1 to 5x4, eight in all.
     */
    WEATHER_WIDGETS_4x1("weatherWidgets", "weatherWidgets4x1"),
    WEATHER_WIDGETS_4x2("weatherWidgets", "weatherWidgets4x2"),
    WEATHER_WIDGETS_4x3("weatherWidgets", "weatherWidgets4x3"),
    WEATHER_WIDGETS_4x4("weatherWidgets", "weatherWidgets4x4"),
    WEATHER_WIDGETS_5x1("weatherWidgets", "weatherWidgets5x1"),
    WEATHER_WIDGETS_5x2("weatherWidgets", "weatherWidgets5x2"),
    WEATHER_WIDGETS_5x3("weatherWidgets", "weatherWidgets5x3"),
    WEATHER_WIDGETS_5x4("weatherWidgets", "weatherWidgets5x4"),
    /**
     * The transparent widgets repeat the same eight sizes, with "Transparent" in the event name.
     */
    WEATHER_TRANSPARENT_WIDGETS_4x1("weatherWidgets", "weatherTransparentWidgets4x1"),
    WEATHER_TRANSPARENT_WIDGETS_4x2("weatherWidgets", "weatherTransparentWidgets4x2"),
    WEATHER_TRANSPARENT_WIDGETS_4x3("weatherWidgets", "weatherTransparentWidgets4x3"),
    WEATHER_TRANSPARENT_WIDGETS_4x4("weatherWidgets", "weatherTransparentWidgets4x4"),
    WEATHER_TRANSPARENT_WIDGETS_5x1("weatherWidgets", "weatherTransparentWidgets5x1"),
    WEATHER_TRANSPARENT_WIDGETS_5x2("weatherWidgets", "weatherTransparentWidgets5x2"),
    WEATHER_TRANSPARENT_WIDGETS_5x3("weatherWidgets", "weatherTransparentWidgets5x3"),
    WEATHER_TRANSPARENT_WIDGETS_5x4("weatherWidgets", "weatherTransparentWidgets5x4"),
    /**
     * The date and time widgets carry no size in their names.
     */
    WIDGET_DATE("weatherWidgets", "widgetDate"),
    WIDGET_TIME("weatherWidgets", "widgetTime");
}
