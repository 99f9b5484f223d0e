/*
 * Holds the data for one realtime alert and turns it into text. It picks a string resource by
 * variant and can format a localized type name into it.
 */
package app.realtime

import android.content.Context
import app.language.ContextInitializer
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity

class RealtimeMessage(
        val type: MetricType,
        val address: Address?,
        val weather: WeatherEntity?,
        val value: Any,
        val variant: Int,
) {
    fun getText(context: Context, typeLocalized: String?): String {
        ContextInitializer.applyLocale(context)

        // Variants 1 and 2 share one string, and any value outside 1 to 4 falls back to the
        // default text.
        val resId = when (variant) {
            1, 2 -> type.level12TextRes
            3    -> type.level3TextRes
            4    -> type.level4TextRes
            else -> type.defaultTextRes
        }
        return if (typeLocalized.isNullOrEmpty()) {
            context.getString(resId)
        } else {
            context.getString(resId, typeLocalized)
        }
    }
}
