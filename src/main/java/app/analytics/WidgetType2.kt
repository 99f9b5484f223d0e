package app.analytics

/** Clicks on the list widgets placed on the home screen. */
enum class WidgetType2(
    override var screenName: String,
    override var eventName: String,
    override var popupName: String = ""
) : ClickEvent {
    WIDGET_LIST_DAILY("widget", "widgetListDaily"),
    WIDGET_LIST_HOURLY("widget", "widgetListHourly");
}
