package app.util2

import io.reactivex.functions.Consumer
import com.obralix.norterio.models.search.ResultSearch
import java.util.Locale

class StringHelper : Consumer<Any?> {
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
}
