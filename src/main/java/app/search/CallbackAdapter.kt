package app.search

import android.util.Log
import app.crash.CrashlyticsHolder
import app.crash.NativeComponent
import app.functional.ValueConsumer
import app.language.CountryCodeFetcher
import app.language.LanguagePicker
import app.logging.AppLogger
import app.prefs.PreferenceReader
import app.rx.StreamSubscriber
import app.weather.StreamSource
import util.callback.ValueProvider
import util.callback.ValueSource

/**
 * Shared callback implementation; [target] is the object the active callback role works on.
 */
class CallbackAdapter(val target: Any) :
        ValueConsumer,
        StreamSubscriber,
        ValueSource.Callback
{
    // Each override casts target to the type its role needs, so a target of another type throws
    // ClassCastException.
    override fun accept(value: Any?) {
        (target as ErrorLogger)(value)
    }

    override fun subscribe(s: StreamSource.WeatherFetchCallback) {
        (target as LanguagePicker).let { picker ->
            try {
                val cached = PreferenceReader.getString(picker.context, "country_code_by_ip", "")
                // An empty stored value means no country code has been cached yet.
                if (cached.isEmpty()) {
                    try {
                        val code = CountryCodeFetcher.fetchCountryCode()
                        if (!code.isNullOrEmpty()) {
                            PreferenceReader.putString(picker.context, "country_code_by_ip", code)
                        }
                        // An empty code is still delivered but not cached, so the next call
                        // fetches again.
                        if (code != null) {
                            s.onResult(code.lowercase())
                        }
                    } catch (ex: Exception) {
                        // A failed fetch is logged and delivers no result, but onComplete below
                        // still runs.
                        AppLogger.logError(ex)
                    }
                } else {
                    s.onResult(cached)
                }
            } catch (ex: Exception) {
                s.onResult("")
            }
        }
        s.onComplete()
    }

    override fun onAvailable(provider: ValueProvider<NativeComponent>) {
        (target as CrashlyticsHolder).let { holder ->
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
            }
            val component = provider.get()
            holder.nativeComponent.set(component)
        }
    }
}
