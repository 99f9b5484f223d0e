package app.language

import android.content.Context
import android.content.res.Resources
import app.utils.PreferenceReader
import java.util.Locale

/**
 * The app language: the user's choice ("auto" follows the device) is kept in the default
 * preferences and put into each context's resources before it shows or formats text.
 */
object ContextInitializer {
    private const val KEY_LANGUAGE = "LANGUAGE_SELECTED"

    /** The saved choice: a code such as "en" or "pt-BR", or "auto". */
    @JvmStatic
    fun getLanguage(context: Context): String = PreferenceReader.getString(context, KEY_LANGUAGE, "auto")

    @JvmStatic fun getLanguageSetting(context: Context): String = getLanguage(context)

    @JvmStatic
    fun saveLanguage(context: Context, language: String) = PreferenceReader.putString(context, KEY_LANGUAGE, language)

    @JvmStatic fun setLanguage(context: Context, language: String) = saveLanguage(context, language)

    /** The language in use: the saved one, or the device's when it is "auto". */
    @JvmStatic
    fun currentLanguage(context: Context): String =
        getLanguage(context).let { if (it == "auto") systemLocale().language else it }

    @JvmStatic fun getLanguageCode(context: Context): String = currentLanguage(context)

    @JvmStatic fun getLocale(resources: Resources): Locale = resources.configuration.locales[0]

    @JvmStatic fun locale(resources: Resources): Locale = getLocale(resources)

    private fun systemLocale(): Locale = Resources.getSystem().configuration.locales[0]

    /** Puts the chosen language into [context]'s resources and makes it the default locale. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun initialize(context: Context) {
        val language = getLanguage(context)
        val locale = if (language == "auto") systemLocale() else LanguagePicker.parseLocale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        if (configuration.locales[0] == locale) return
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    @JvmStatic fun init(context: Context) = initialize(context)
    @JvmStatic fun applyLocale(context: Context) = initialize(context)
    @JvmStatic fun updateLocale(context: Context) = initialize(context)
}
