package app.analytics

/** What the user did in the rate dialog; value ends the logged "RateDlg_ev_..." text. */
enum class RateDialogAction(val value: String) {
    RATE_US("RateUs"),
    GIVE_ME_MORE_TIME("GiveMeMoreTime"),
    I_DONT_LIKE("IDontLike"),
    CLOSE_D_BY_BACK("CloseDByBack")
}
