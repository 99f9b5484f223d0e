package app.analytics

/** What the user did in the rate dialog; value ends the logged "RateDlg_ev_..." text. */
enum class RateDialogAction(val value: String) {
    RATE("Rate"),
    LATER("Later"),
    I_DONT_LIKE("IDontLike"),
    CLOSE_D_BY_BACK("CloseDByBack")
}
