/*
 * Adapts one untyped target object to two RxJava roles: an error consumer that passes throwables
 * to an ErrorLogger, and an observable source that emits a country code for a LanguagePicker. Each
 * role casts target to the type it needs, so the adapter must be built with the matching object
 * for the role it serves.
 */
package app.search

import android.util.Log
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import app.language.CountryCodeFetcher
import app.language.LanguagePicker
import logging.AppLogger
import app.utils.PreferenceReader

/**
 * Shared callback implementation; [target] is the object the active callback role works on.
 */
class CallbackAdapter(val target: Any) :
        Consumer<Any?>,
        ObservableOnSubscribe<String>
{
    /**
     * Works only when target is an ErrorLogger and value is a Throwable; otherwise a cast throws
     * ClassCastException.
     */
    override fun accept(value: Any?) {
        (target as ErrorLogger)(value as Throwable)
    }

    override fun subscribe(s: ObservableEmitter<String>) {
        (target as LanguagePicker).let { picker ->
            try {
                val cached = PreferenceReader.getString(picker.mContext, "country_code_by_ip", "")
                if (cached.isEmpty()) {
                    try {
                        val code = CountryCodeFetcher.fetchCountryCode()
                        // Only non-empty codes are cached, so a later subscribe fetches again
                        // after an empty result.
                        if (!code.isNullOrEmpty()) {
                            PreferenceReader.putString(picker.mContext, "country_code_by_ip", code)
                        }
                        if (code != null) {
                            s.onNext(code.lowercase())
                        }
                    } catch (ex: Exception) {
                        // A failed fetch is logged and emits nothing, unlike the outer catch,
                        // which emits an empty string.
                        AppLogger.logError(ex)
                    }
                } else {
                    s.onNext(cached)
                }
            } catch (ex: Exception) {
                s.onNext("")
            }
        }
        // Reached on every path past the cast, so subscribers get at most one value and then
        // completion.
        s.onComplete()
    }

    // (a third role, Crashlytics' deferred native-component handler, served a library internal)
}
