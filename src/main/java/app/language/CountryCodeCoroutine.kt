/*
 * Runs as a suspend lambda over a CoroutineScope. Both lookups switch to the IO dispatcher, and
 * the final result is handed to the callback on the Main dispatcher, so the callback may touch the
 * UI. The SIM and network lookup reads the activity's telephony service. The IP lookup also stores
 * a successful result in preferences under a fixed key.
 */
package app.language

import android.telephony.TelephonyManager
import app.dailynews.DispatchingCallback
import logging.AppLogger
import app.utils.PreferenceReader
import com.obralix.weather.ui.main.MainActivity
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the user's country code, first from the SIM or network, then by IP,
 * and passes it to the callback on the main thread ("US" when none is found).
 */
class CountryCodeCoroutine(
    private val languagePicker: LanguagePicker,
    private val activity: MainActivity,
    private val dispatch: DispatchingCallback
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var countryCode: String? = getCountryBySimInternal()
        if (countryCode == null || countryCode.isEmpty()) {
            countryCode = getCountryByIpInternal()
        }
        // The possibly reassigned var is copied into a val before the lambda captures it.
        val result = countryCode
        withContext(Dispatchers.Main) {
            dispatch.invoke(result ?: "US")
        }
    }

    private suspend fun getCountryBySimInternal(): String? = withContext(Dispatchers.IO) {
        // Any failure, such as the cast or the telephony reads, is logged, and the method then
        // falls through to null.
        try {
            val svc = activity.getSystemService("phone") as TelephonyManager
            val simCode = svc.simCountryIso
            // Only codes of exactly two characters are accepted. They are lowercased with
            // Locale.US, so the result does not depend on the device locale; for example "DE"
            // becomes "de".
            if (simCode != null && simCode.isNotEmpty() && simCode.length == 2) {
                return@withContext simCode.lowercase(Locale.US)
            }
            // 2 is TelephonyManager.PHONE_TYPE_CDMA
            if (svc.phoneType != 2) {
                // Fallback to network country ISO
                val netCode = svc.networkCountryIso
                // The network code is consulted only when the phone type is not 2, and it must
                // pass the same two-character check.
                if (netCode != null && netCode.isNotEmpty() && netCode.length == 2) {
                    return@withContext netCode.lowercase(Locale.US)
                }
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
        null
    }

    private suspend fun getCountryByIpInternal(): String? = withContext(Dispatchers.IO) {
        try {
            // A thrown fetch is logged and yields null, so the callback then gets the fallback
            // value.
            val country = CountryCodeFetcher.fetchCountryCode()
            if (country != null && country.isNotEmpty()) {
                // The stored value keeps the fetcher's original case; only the returned copy is
                // lowercased.
                PreferenceReader.putString(languagePicker.mContext, "country_code_by_ip", country)
                return@withContext country.lowercase(Locale.US)
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
        null
    }
}
