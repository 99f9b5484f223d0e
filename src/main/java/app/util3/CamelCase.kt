/*
 * Strips every "popup" and turns underscore-separated words into PascalCase, so "popup_rain_alert"
 * becomes "RainAlert"; empty parts add nothing.
 */
package app.util3

fun String.toCamelCase(): String {
    if (isEmpty()) return ""

    val cleaned = replace("popup", "")

    return cleaned.split("_")
        .dropWhile { it.isEmpty() }
        .joinToString("") { part ->
            if (part.isEmpty()) part else part[0].uppercaseChar() + part.substring(1)
        }
}
