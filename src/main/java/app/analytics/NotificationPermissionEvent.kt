package app.analytics

/** Clicks in the post-notification permission prompt; the caller passes its option name as popup. */
enum class NotificationPermissionEvent(
    override var screenName: String,
    override var eventName: String,
    override var popupName: String = "postNotification"
) : ClickEvent {
    POST_NOTIFICATION_DIALOG_ALLOW("home", "allow"),
    POST_NOTIFICATION_DIALOG_CANCEL("home", "cancel");
}
