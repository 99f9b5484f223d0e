package app.analytics

/** A button click that trackClickEvent logs: the screen, the button and the popup it sits in. */
interface ClickEvent {
    var screenName: String
    var eventName: String
    val popupName: String

    /** The button name, as the settings screens log it. */
    val value: String get() = eventName
}
