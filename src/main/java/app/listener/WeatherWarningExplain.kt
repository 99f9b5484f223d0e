/*
 * Holds one explanation card's resource ids and range text for WarningExplainAdapter.
 */
package app.listener

data class WeatherWarningExplain(
    val name: Int,
    val backgroundColor: Int,
    val description: Int,
    val iconRes: Int,
    val rangValueString: String
) {

    /**
     * Uses all five properties, like the generated equals, so equal entries hash alike. Only the
     * mixing order differs.
     */
    override fun hashCode(): Int {
        var result = name
        result = 31 * result + description
        result = 31 * result + rangValueString.hashCode()
        result = 31 * result + backgroundColor
        result = 31 * result + iconRes
        return result
    }

    override fun toString(): String {
        return "WeatherWarningExplain(name=$name, description=$description, rangValueString=$rangValueString, backgroundColor=$backgroundColor, iconRes=$iconRes)"
    }
}
