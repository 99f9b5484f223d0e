package app.dialog

/** Holds the remote-config "app_update_priority" JSON for the in-app update flow. */
object AdWrapper {
    @JvmStatic
    var updatePriorityJson: String? = null
}
