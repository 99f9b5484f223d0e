package ads.banner

/** An activity that names its screen; ad click and show events carry the topmost one's name. */
interface ScreenNamed {
    fun buildScreenId(): String

    fun getScreenName(): String = buildScreenId()
}
