package app.debugsettings

/** Receives the name of the action a view asks for, such as "close". */
fun interface ActionCallback {
    operator fun invoke(action: String)
}
