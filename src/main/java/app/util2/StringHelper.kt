package app.util2

import app.functional.ValueConsumer
import com.google.firebase.abt.component.AbtRegistrar
import com.obralix.norterio.models.search.ResultSearch
import e4.e_2
import e4.z
import java.util.Locale

/**
 * d hands the container straight to AbtRegistrar.a and returns its result unchanged.
 */
class StringHelper : e_2, ValueConsumer {
    companion object {
        @JvmStatic
        fun concat(prefix: String, suffix: String): String {
            return prefix + suffix
        }

        @JvmStatic
        fun toLowerCaseLocale(
            locale: Locale,
            message: String,
            message2: String,
            targetLocale: Locale,
            identifier: String,
        ): String {
            // Only the text and the target locale affect the result
            return message2.lowercase(targetLocale)
        }
    }

    override fun accept(value: Any?) {
        // The value is only checked to be a search result
        val search = value as ResultSearch?
    }

    override fun d(container: z): Any? {
        return AbtRegistrar.a(container)
    }
}
