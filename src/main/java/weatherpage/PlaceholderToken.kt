package weatherpage

/** What a warning view keeps for its click listener: the page it sits on. */
typealias PlaceholderToken = WeatherPageFragment.PlaceholderToken
