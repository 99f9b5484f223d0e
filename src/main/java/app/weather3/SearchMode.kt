package app.weather3

/** Where a location search's results came from: the local cache, the online search or the advanced search. */
enum class SearchMode { LOCAL, ONLINE, ADVANCED }
