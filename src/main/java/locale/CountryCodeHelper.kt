package locale

import android.content.Context
import app.language.CountryCodeFetcher
import app.utils.PreferenceReader

/** Looks the device's country up by IP for MainActivity. */
class CountryCodeHelper(val context: Context) {
    /**
     * Blocking network call: run it off the main thread. A code found is cached under
     * "country_code_by_ip" and handed to onResult; a failed or empty lookup calls nothing.
     */
    fun fetchCountryCode(context: Context, onResult: (String) -> Unit) {
        val code = CountryCodeFetcher.fetchCountryCode()?.trim()
        if (code.isNullOrEmpty()) return
        PreferenceReader.putString(context, "country_code_by_ip", code)
        onResult(code)
    }
}
