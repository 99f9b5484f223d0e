package app.analytics

/** Clicks in the enable-GPS prompt on home: its buttons and its "never ask again" box. */
enum class GpsDialogEvent(
    override var screenName: String,
    override var eventName: String,
    override var popupName: String = "enableGps"
) : ClickEvent {
    ENABLE_GPS_DIALOG_ENABLE("home", "enable"),
    ENABLE_GPS_DIALOG_YES("home", "yes"),
    ENABLE_GPS_DIALOG_CANCEL("home", "cancel"),
    ENABLE_GPS_DIALOG_NEVER_ASK_AGAIN_CHECK("home", "neverAskAgainCheck"),
    ENABLE_GPS_DIALOG_NEVER_ASK_AGAIN_UNCHECK("home", "neverAskAgainUncheck");
}
