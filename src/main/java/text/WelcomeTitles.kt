package text

/** Names of the welcome pager's pages: the prefix followed by the 1-based page number ("welcome_page_1"). */
object WelcomeTitles {
    @JvmStatic
    fun titleFor(page: Int, prefix: String): String = prefix + page
}
