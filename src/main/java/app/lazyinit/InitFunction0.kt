package app.lazyinit

/** Lazily made values that need no owner, selected by kind: kind 1 is the lock screen settings popup's name. */
class InitFunction0(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        1 -> "lockScreenSetting"
        else -> null
    }
}
