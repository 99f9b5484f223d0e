package app.base

import app.analytics.PopupViewEvent

/** A popup whose time on screen is logged: its popup event and the time its current showing began (0 when hidden). */
interface PopupTrackable {
    val popupViewEv: PopupViewEvent?
    var screenOpenTimestamp: Long
}
