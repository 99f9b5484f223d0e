package app.notification2

/** Elapsed-realtime stamps of the last accepted clicks, shared so that a second tap within 300 ms is dropped. */
object ClickThrottle {
    @JvmField
    var lastClickTime: Long = 0L

    @JvmField
    var lastAddressId: Long = 0L
}
