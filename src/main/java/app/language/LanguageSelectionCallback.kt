/*
 * Maps the adapter's selected position to a language code and checks candidates in a fixed order.
 * Position 0 maps to "auto", and an entry matching the English title maps to "en". Next comes the
 * RTL locale, if the flag is set, then each localeRegion entry in turn. Candidates are compared by
 * the display name built from parseLocale and formatLocaleName. The first match is saved through
 * ContextInitializer and followed by applyLanguageChange.
 */
package app.language

import kotlin.jvm.internal.Ref

/**
 * Callback invoked when the user picks a language.
 */
class LanguageSelectionCallback(
    private val originalIndex: Int,
    private val languagePicker: LanguagePicker,
    private val localizedList: ArrayList<String>,
    private val englishTitle: String,
    private val isRtl: Ref.BooleanRef,
    private val localeArray: String?,
    private val localeRegion: Array<String>
) : (LanguageAdapter?) -> Unit {
    override fun invoke(adapter: LanguageAdapter?) {
        if (adapter == null) return
        val newIndex = adapter.selectedIndex
        // Picking the entry that was already selected does nothing.
        if (newIndex == originalIndex) return

        if (newIndex == 0) {
            ContextInitializer.saveLanguage(languagePicker.context, "auto")
            languagePicker.applyLanguageChange()
            return
        }

        // localizedList shares positions with the adapter, so an index past its end throws.
        val selectedName = localizedList[newIndex]
        if (selectedName == englishTitle) {
            ContextInitializer.saveLanguage(languagePicker.context, "en")
            languagePicker.applyLanguageChange()
            return
        }

        // isRtl is a shared Ref, so the flag's value at click time is read, not its value at
        // construction.
        if (isRtl.element && localeArray != null) {
            val match = localeArray
            val localized = LanguagePicker.formatLocaleName(LanguagePicker.parseLocale(match))
            if (selectedName == localized) {
                ContextInitializer.saveLanguage(languagePicker.context, match)
                languagePicker.applyLanguageChange()
                return
            }
        }

        // If no candidate's display name matches, nothing is saved and no change is applied.
        var i = 0
        while (i < localeRegion.size) {
            val cand = localeRegion[i]
            i += 1
            val displayAttr = LanguagePicker.parseLocale(cand)
            val full = LanguagePicker.formatLocaleName(displayAttr)
            if (selectedName == full) {
                ContextInitializer.saveLanguage(languagePicker.context, cand)
                languagePicker.applyLanguageChange()
                break
            }
        }
    }
}
