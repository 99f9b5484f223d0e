package app.helper

/** Holder of the flag that says whether this device supports the Wearable API. */
interface WearableSupport {
    var isSupported: Boolean
}
