package weatherpage

/** What a warning ticker keeps for its caller between updates; the ticker only stores it. */
typealias PlaceholderToken = Any
