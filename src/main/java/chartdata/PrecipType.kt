package chartdata

/** The kind of precipitation a probability bar stands for; sleet is drawn as snow. */
enum class PrecipType { RAIN, SNOW }
