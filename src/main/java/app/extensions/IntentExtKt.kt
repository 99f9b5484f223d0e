/*
 * Reads typed extras from a possibly null Intent, using the class-checked getters on API 33 and up
 * and the deprecated untyped ones below.
 */
package app.extensions

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import com.obralix.weather.helper.weatherwarning.WarningMessage
import java.io.Serializable

/**
 * Below API 33 the cast is unchecked, so a wrong clazz surfaces only where the result is used.
 */
fun <T> Intent?.getParcelableExtraCompat(param: String, clazz: Class<T>): T? {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> this?.getParcelableExtra(
            param,
            clazz
        )

        else -> @Suppress("DEPRECATION", "UNCHECKED_CAST") (this?.getParcelableExtra<Parcelable>(param) as T?)
    }
}

/**
 * On API 33+ only a WarningMessage is returned; older versions return any Serializable stored
 * under the key.
 */
fun Intent?.getWarningMessageExtra(): Serializable? {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
            this?.getSerializableExtra(
                "extra_weather_warning_data",
                WarningMessage::class.java
            )
        }

        else -> (@Suppress("DEPRECATION") this?.getSerializableExtra(
            "extra_weather_warning_data"
        ) as? Serializable)
    }
}
