/*
 * Returns the first configured locale, reading the locale list on API 24 and up.
 */
package app.extensions

import android.content.res.Resources
import android.os.Build
import java.util.Locale

fun Resources.getPrimaryLocale(): Locale =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales[0]
    else configuration.locale
