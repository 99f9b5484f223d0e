package app.language

/** Told after the user picked another app language. */
interface LanguagePickerCallback {
    fun onLanguageChanged()
}
