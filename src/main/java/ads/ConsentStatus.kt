package ads

/** Where the start-up consent flow stands; the app-open ad waits until it is settled. */
enum class ConsentStatus {
    NONE,
    REQUESTING,
    SHOWING,
    UPDATED,
    GATHERED,
    TIMEOUT
}
