package app.compat

/** Called before a notification channel is built; channels need no preparation on API 26+. */
object ChannelHelper {
    @JvmStatic
    fun prepare() {
    }
}
